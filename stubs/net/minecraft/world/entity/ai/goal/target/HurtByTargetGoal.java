// Stand-in for Minecraft's HurtByTargetGoal: a mob targets whoever last hurt it, if it may attack them.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;
    private int timestamp;

    /**
     * Ignores toIgnoreDamage, so any attacker counts; Minecraft skips attackers of those classes.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        return attacker != null && this.mob.getLastHurtByMobTimestamp() != this.timestamp && this.mob.canAttack(attacker);
    }

    @Override
    public void tick() {
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        this.mob.setTarget(this.mob.getLastHurtByMob());
    }
}
