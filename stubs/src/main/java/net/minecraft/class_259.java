// Stand-in for Minecraft's VoxelShapes (class_259): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_259 {
	private class_259() {
	}

	public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new class_265(minX, minY, minZ, maxX, maxY, maxZ);
	}
}
