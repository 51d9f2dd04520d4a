// Stand-in for Minecraft's MobEffects: the effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect WITHER = new MobEffect();

    private MobEffects() {
    }
}
