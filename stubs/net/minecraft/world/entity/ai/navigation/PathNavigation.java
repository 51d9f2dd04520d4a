// Stand-in for Minecraft's PathNavigation: walks a mob in a straight line at its speed.
package net.minecraft.world.entity.ai.navigation;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    @Nullable
    private Vec3 targetPos;
    @Nullable
    private Entity targetEntity;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetPos = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speedModifier;
        return true;
    }

    /**
     * Always returns true with no path search; Minecraft returns false when no path to the target
     * can be found.
     */
    public boolean moveTo(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public void stop() {
        this.targetPos = null;
        this.targetEntity = null;
    }

    public boolean isDone() {
        return this.targetPos == null && this.targetEntity == null;
    }

    public void tick() {
        Vec3 goal = this.targetEntity != null ? this.targetEntity.position() : this.targetPos;
        if (goal == null) {
            return;
        }
        double dx = goal.x - this.mob.getX();
        double dz = goal.z - this.mob.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 0.5D) {
            this.stop();
            return;
        }
        // Steps straight toward the goal, with no obstacle avoidance.
        double step = Math.min(distance, this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * this.speedModifier);
        this.mob.setDeltaMovement(dx / distance * step, this.mob.getDeltaMovement().y, dz / distance * step);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        this.mob.setYRot(yaw);
        this.mob.setYBodyRot(yaw);
    }
}
