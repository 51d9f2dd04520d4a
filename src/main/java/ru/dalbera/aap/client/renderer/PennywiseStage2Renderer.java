/*
 * Draws the stage-two entity through the shared geo renderer base, giving it its own model and
 * shadow size.
 */
package ru.dalbera.aap.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import ru.dalbera.aap.client.model.PennywiseStage2Model;
import ru.dalbera.aap.entity.PennywiseStage2Entity;

public class PennywiseStage2Renderer extends AAPGeoEntityRenderer<PennywiseStage2Entity> {

    public PennywiseStage2Renderer(EntityRendererProvider.Context context) {
        // Each renderer builds its own new model instance and hands it to the base.
        super(context, new PennywiseStage2Model());
        this.shadowRadius = 0.8F;
    }
}
