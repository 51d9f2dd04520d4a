// Stand-in for Minecraft's FloatGoal: swimming, which never runs here (no fluids).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    /**
     * The mob is ignored; Minecraft's constructor lets its navigation float.
     */
    public FloatGoal(Mob mob) {
    }
}
