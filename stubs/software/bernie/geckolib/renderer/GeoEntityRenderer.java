// Stand-in for GeckoLib's GeoEntityRenderer: an entity renderer holding a GeoModel; draws nothing.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;

public abstract class GeoEntityRenderer<T extends Entity & GeoAnimatable, R extends EntityRenderState & GeoRenderState>
        extends EntityRenderer<T, R> {
    private final GeoModel<T> model;

    protected GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    public abstract R createRenderState(T animatable, Void relatedObject);

    /**
     * Empty here, whereas GeckoLib fills the render state with default per-frame animation data
     * before rendering.
     */
    public void captureDefaultRenderState(T animatable, Void relatedObject, R renderState, float partialTick) {
    }

    public long getInstanceId(T animatable, Void relatedObject) {
        return animatable.getId();
    }
}
