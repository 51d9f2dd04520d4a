/*
 * Block entity render state that also serves as a GeckoLib GeoRenderState by providing the map in
 * which data tickets and their values are stored. The map is created with the state and returned
 * directly, so writes through getDataMap land in this state.
 */
package ru.dalbera.aap.client.renderer;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

import software.bernie.geckolib.constant.dataticket.DataTicket;
import software.bernie.geckolib.renderer.base.GeoRenderState;

/**
 * GeckoLib render state for block entities ({@link software.bernie.geckolib.renderer.GeoBlockRenderer}).
 */
public final class AAPBlockGeoRenderState extends BlockEntityRenderState implements GeoRenderState {

    private final Map<DataTicket<?>, Object> dataMap = new Object2ObjectOpenHashMap<>();

    public Map<DataTicket<?>, Object> getDataMap() {
        return dataMap;
    }
}
