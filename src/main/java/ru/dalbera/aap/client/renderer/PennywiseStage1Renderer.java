/*
 * Draws the stage-one entity through the shared geo renderer base, giving it its own model and
 * shadow size.
 */
package ru.dalbera.aap.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import ru.dalbera.aap.client.model.PennywiseStage1Model;
import ru.dalbera.aap.entity.PennywiseStage1Entity;

public class PennywiseStage1Renderer extends AAPGeoEntityRenderer<PennywiseStage1Entity> {

    public PennywiseStage1Renderer(EntityRendererProvider.Context context) {
        super(context, new PennywiseStage1Model());
        // Set after super, so this radius in blocks replaces any the base set.
        this.shadowRadius = 0.8F;
    }
}
