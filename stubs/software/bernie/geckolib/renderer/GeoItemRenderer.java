// Stand-in for GeckoLib's GeoItemRenderer: holds a GeoModel and scale; draws nothing.
package software.bernie.geckolib.renderer;

import net.minecraft.world.item.Item;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;
import software.bernie.geckolib.renderer.base.RenderPassInfo;

public class GeoItemRenderer<T extends Item & GeoAnimatable> {
    private final GeoModel<T> model;
    private float scale = 1.0F;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return this.model;
    }

    /**
     * Returns nothing in this stub, so calls cannot be chained as with GeckoLib's withScale.
     */
    public void withScale(float scale) {
        this.scale = scale;
    }

    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPass) {
    }

    public void scaleModelForRender(RenderPassInfo<GeoRenderState> renderPass, float widthScale, float heightScale) {
        renderPass.poseStack().scale(this.scale * widthScale, this.scale * heightScale, this.scale * widthScale);
    }
}
