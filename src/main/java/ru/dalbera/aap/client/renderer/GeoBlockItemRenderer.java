/*
 * Renders GeoBlockItem items with GeckoLib, and each item supplies its own assets, placement and
 * GUI size. The pose step adds a per-item offset, chosen by whether the item is drawn in an
 * inventory GUI or elsewhere, plus an optional yaw. The scale step multiplies the base scale by
 * the item's GUI scale only in GUI views.
 */
package ru.dalbera.aap.client.renderer;

import com.mojang.math.Axis;

import net.minecraft.world.item.ItemDisplayContext;

import ru.dalbera.aap.client.model.GeoBlockItemModel;
import ru.dalbera.aap.item.GeoBlockItem;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.renderer.GeoItemRenderer;
import software.bernie.geckolib.renderer.base.GeoRenderState;
import software.bernie.geckolib.renderer.base.RenderPassInfo;

public class GeoBlockItemRenderer extends GeoItemRenderer<GeoBlockItem> {

    /**
     * itemScale becomes the base scale that applies in every display context.
     */
    public GeoBlockItemRenderer(float itemScale) {
        super(new GeoBlockItemModel());
        withScale(itemScale);
    }

    @Override
    public void adjustRenderPose(RenderPassInfo<GeoRenderState> renderPass) {
        super.adjustRenderPose(renderPass);

        Object itemData = renderPass.renderState().getGeckolibData(DataTickets.ITEM);
        if (itemData instanceof GeoBlockItem item) {
            if (isGuiRender(renderPass.renderState())) {
                renderPass.poseStack().translate(item.guiOffsetX(), item.guiOffsetY(), item.guiOffsetZ());
            } else {
                renderPass.poseStack().translate(item.itemOffsetX(), item.itemOffsetY(), item.itemOffsetZ());
            }
            // A yaw of zero skips the rotation; for example, itemYaw 90 turns the model a quarter
            // turn about the vertical axis after the offset has been applied.
            if (item.itemYaw() != 0.0F) {
                renderPass.poseStack().mulPose(Axis.YP.rotationDegrees(item.itemYaw()));
            }
        }
    }

    @Override
    public void scaleModelForRender(RenderPassInfo<GeoRenderState> renderPass, float widthScale, float heightScale) {
        // Outside the GUI the factor stays 1.0; for example, widthScale 1.0 with guiScale 0.5
        // gives 0.5 in the GUI and 1.0 elsewhere.
        float guiScale = 1.0F;
        Object itemData = renderPass.renderState().getGeckolibData(DataTickets.ITEM);
        if (isGuiRender(renderPass.renderState()) && itemData instanceof GeoBlockItem item) {
            guiScale = item.guiScale();
        }

        super.scaleModelForRender(renderPass, widthScale * guiScale, heightScale * guiScale);
    }

    private boolean isGuiRender(GeoRenderState renderState) {
        // Missing perspective data defaults to NONE, so that render counts as a non-GUI render.
        return renderState.getOrDefaultGeckolibData(DataTickets.ITEM_RENDER_PERSPECTIVE, ItemDisplayContext.NONE)
                == ItemDisplayContext.GUI;
    }
}
