// Stand-in for Minecraft's PermissionSet: what a command source may do.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
    boolean hasPermission(int permission);
}
