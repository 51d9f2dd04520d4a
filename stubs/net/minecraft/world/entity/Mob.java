// Stand-in for Minecraft's Mob: goals, target, navigation, look control and ambient sound.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    protected int xpReward;
    private int ambientSoundTime;
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.registerGoals();
    }

    protected void registerGoals() {
    }

    @Override
    public void tick() {
        // Plays the ambient sound on a fixed 80-tick beat by default, where Minecraft rolls a
        // random chance each tick that grows after the interval.
        if (this.isAlive() && ++this.ambientSoundTime >= this.getAmbientSoundInterval()) {
            this.ambientSoundTime = 0;
            SoundEvent ambient = this.getAmbientSound();
            if (ambient != null) {
                this.playSound(ambient, 1.0F, 1.0F);
            }
        }
        super.tick();
    }

    @Override
    public void aiStep() {
        if (!this.level().isClientSide() && this.isAlive()) {
            this.targetSelector.tick();
            this.goalSelector.tick();
            this.navigation.tick();
        }
        super.aiStep();
    }

    @Nullable
    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(@Nullable LivingEntity target) {
        this.target = target;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    /**
     * Only deals attack damage; Minecraft also applies attack knockback and weapon effects.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurtServer(level, this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    @Nullable
    protected SoundEvent getAmbientSound() {
        return null;
    }

    public int getAmbientSoundInterval() {
        return 80;
    }
}
