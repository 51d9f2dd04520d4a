// Stand-in for Minecraft's EntityRenderers: the entity renderers built at registration, by type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    public static final Map<EntityType<?>, EntityRenderer<?, ?>> RENDERERS = new HashMap<>();
}
