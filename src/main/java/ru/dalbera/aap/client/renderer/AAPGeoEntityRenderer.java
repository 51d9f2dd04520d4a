/*
 * Base for the mod's GeckoLib entity renderers, which use AAPLivingGeoRenderState as their state
 * type. After the default capture it writes the instance id, partial tick and an animatable
 * manager into the state, so later render stages can read them from the state rather than from the
 * entity.
 */
package ru.dalbera.aap.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public abstract class AAPGeoEntityRenderer<T extends Entity & GeoAnimatable>
        extends GeoEntityRenderer<T, AAPLivingGeoRenderState> {

    protected AAPGeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context, model);
    }

    @Override
    public AAPLivingGeoRenderState createRenderState(T animatable, Void relatedObject) {
        return new AAPLivingGeoRenderState();
    }

    @Override
    public void captureDefaultRenderState(T animatable, Void relatedObject, AAPLivingGeoRenderState renderState,
                                          float partialTick) {
        // The parent runs first so the base state is filled before the extra GeckoLib data is
        // added to it.
        super.captureDefaultRenderState(animatable, relatedObject, renderState, partialTick);
        ensureAnimatableManager(animatable, relatedObject, renderState, partialTick);
    }

    private void ensureAnimatableManager(T animatable, Void relatedObject, AAPLivingGeoRenderState renderState,
                                         float partialTick) {
        // The id comes from the parent renderer and keys the animatable's instance cache, so the
        // lookup below finds the manager belonging to this entity.
        long instanceId = getInstanceId(animatable, relatedObject);
        renderState.addGeckolibData(DataTickets.ANIMATABLE_INSTANCE_ID, instanceId);
        renderState.addGeckolibData(DataTickets.PARTIAL_TICK, partialTick);

        // Use a fresh manager when the cache has none for this instance yet
        AnimatableManager<?> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        // This method does not put the new manager into the cache; it only goes into the render
        // state for this capture.
        if (manager == null) {
            manager = new AnimatableManager<>(animatable);
        }
        renderState.addGeckolibData(DataTickets.ANIMATABLE_MANAGER, manager);
    }
}
