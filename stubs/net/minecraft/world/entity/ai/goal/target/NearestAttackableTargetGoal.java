// Stand-in for Minecraft's NearestAttackableTargetGoal: a mob without a target takes the nearest one it may attack.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    @Nullable
    private final TargetingConditions.Selector selector;

    /**
     * mustSee and mustReach are ignored, so targets behind walls qualify; Minecraft checks line of
     * sight when mustSee is true.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       @Nullable TargetingConditions.Selector selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    @Override
    public boolean canUse() {
        return this.mob.getTarget() == null && (this.randomInterval <= 0 || this.mob.getRandom().nextInt(this.randomInterval) == 0);
    }

    @Override
    public void tick() {
        ServerLevel level = (ServerLevel) this.mob.level();
        double range = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        level.getEntitiesOfClass(this.targetType, this.mob.getBoundingBox().inflate(range)).stream()
                .filter(target -> target != this.mob && target.isAlive() && this.mob.distanceToSqr(target) <= range * range)
                .filter(target -> (this.selector == null || this.selector.test(target, level)) && this.mob.canAttack(target))
                .min(Comparator.comparingDouble(this.mob::distanceToSqr))
                .ifPresent(this.mob::setTarget);
    }
}
