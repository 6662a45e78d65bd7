// Stand-in for Minecraft's VoxelShape (class_265): a box.
package net.minecraft;

public record class_265(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
