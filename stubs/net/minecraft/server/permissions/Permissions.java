// Stand-in for Minecraft's Permissions: the operator level the mod's command requires.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final int COMMANDS_GAMEMASTER = 2;

    private Permissions() {
    }
}
