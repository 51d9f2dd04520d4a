// Stand-in for Minecraft's VoxelShape: one box in block units (0 to 1).
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean isFullBlock() {
        return this.minX <= 0 && this.minY <= 0 && this.minZ <= 0 && this.maxX >= 1 && this.maxY >= 1 && this.maxZ >= 1;
    }
}
