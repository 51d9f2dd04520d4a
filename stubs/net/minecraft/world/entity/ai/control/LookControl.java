// Stand-in for Minecraft's LookControl: turns a mob's head toward what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {
        double dx = entity.getX() - this.mob.getX();
        double dz = entity.getZ() - this.mob.getZ();
        this.mob.setYHeadRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
    }
}
