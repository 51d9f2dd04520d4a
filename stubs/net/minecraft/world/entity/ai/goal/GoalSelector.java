// Stand-in for Minecraft's GoalSelector: runs each usable goal every tick, in priority order.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        int index = 0;
        while (index < this.priorities.size() && this.priorities.get(index) <= priority) {
            index++;
        }
        this.priorities.add(index, priority);
        this.goals.add(index, goal);
    }

    /**
     * Runs every usable goal; Minecraft's control flags and its start and stop hooks are absent.
     */
    public void tick() {
        for (Goal goal : List.copyOf(this.goals)) {
            if (goal.canUse()) {
                goal.tick();
            }
        }
    }
}
