// Stand-in for Minecraft's DamageSource: a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, @Nullable Entity entity) {
    @Nullable
    public Entity getEntity() {
        return this.entity;
    }
}
