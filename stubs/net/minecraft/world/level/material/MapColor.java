// Stand-in for Minecraft's MapColor: the colours the mod names.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor COLOR_RED = new MapColor();
    public static final MapColor METAL = new MapColor();

    private MapColor() {
    }
}
