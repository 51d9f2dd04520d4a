// Stand-in for Minecraft's ScheduledTickAccess: scheduling block ticks, which the plain host has none of.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
