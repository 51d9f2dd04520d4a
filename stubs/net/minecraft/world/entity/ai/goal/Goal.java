// Stand-in for Minecraft's Goal: one behaviour a mob runs while it can; the plain ones never run.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public boolean canUse() {
        return false;
    }

    public void tick() {
    }
}
