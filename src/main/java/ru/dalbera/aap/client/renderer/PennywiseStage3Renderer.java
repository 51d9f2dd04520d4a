/*
 * Draws the stage-three entity through the shared geo renderer base, giving it its own model and
 * shadow size.
 */
package ru.dalbera.aap.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import ru.dalbera.aap.client.model.PennywiseStage3Model;
import ru.dalbera.aap.entity.PennywiseStage3Entity;

public class PennywiseStage3Renderer extends AAPGeoEntityRenderer<PennywiseStage3Entity> {

    public PennywiseStage3Renderer(EntityRendererProvider.Context context) {
        super(context, new PennywiseStage3Model());
        // Same 0.8-block shadow as the other two stages, assigned after super.
        this.shadowRadius = 0.8F;
    }
}
