// Stand-in for GeckoLib's GeoItemRenderer: holds a GeoModel and scale; poses (never draws) an item.
package software.bernie.geckolib.renderer;

import java.util.*;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.item.*;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.constant.dataticket.DataTicket;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.*;

public class GeoItemRenderer<T extends Item & GeoAnimatable> {
    private final GeoModel<T> model;
    private float scale = 1.0F;

    public GeoItemRenderer(GeoModel<T> model) { this.model = model; }

    public GeoModel<T> getGeoModel() { return model; }

    public void withScale(float scale) { this.scale = scale; }

    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPass) {}

    public void scaleModelForRender(RenderPassInfo<GeoRenderState> renderPass, float widthScale, float heightScale) {
        renderPass.poseStack().scale(scale * widthScale, scale * heightScale, scale * widthScale);
    }

    public PoseStack poseItem(Item item, ItemDisplayContext context) {
        Map<DataTicket<?>, Object> data = new HashMap<>(Map.of(DataTickets.ITEM, item, DataTickets.ITEM_RENDER_PERSPECTIVE, context));
        RenderPassInfo<GeoRenderState> pass = new RenderPassInfo<>(() -> data, new PoseStack());
        adjustRenderPose(pass);
        scaleModelForRender(pass, 1.0F, 1.0F);
        return pass.poseStack();
    }
}
