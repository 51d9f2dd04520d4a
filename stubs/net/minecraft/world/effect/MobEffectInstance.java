// Stand-in for Minecraft's MobEffectInstance: an effect with its remaining duration.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        // Amplifier and flags are ignored, unlike Minecraft.
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect getEffect() {
        return this.effect;
    }

    public boolean tick() {
        return --this.duration > 0;
    }
}
