/*
 * Living entity render state that also serves as a GeckoLib GeoRenderState by providing the map
 * that holds data tickets and their values. The map is created with the state and returned
 * directly, so writes through getDataMap change this state.
 */
package ru.dalbera.aap.client.renderer;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import software.bernie.geckolib.constant.dataticket.DataTicket;
import software.bernie.geckolib.renderer.base.GeoRenderState;

/**
 * GeckoLib render state for {@link software.bernie.geckolib.renderer.GeoEntityRenderer}.
 */
public final class AAPLivingGeoRenderState extends LivingEntityRenderState implements GeoRenderState {

    private final Map<DataTicket<?>, Object> dataMap = new Object2ObjectOpenHashMap<>();

    public Map<DataTicket<?>, Object> getDataMap() {
        return dataMap;
    }
}
