// Stand-in for Minecraft's Vec3d (class_243): just what this project calls, for its tests and start.
package net.minecraft;

/**
 * Unlike Minecraft's Vec3d, this stub has no equals or hashCode, so equal coordinates still
 * compare unequal.
 */
public class class_243 implements class_2374 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	public static class_243 method_24953(class_2382 pos) {
		return new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
	}

	public double method_1025(class_243 other) {
		double dx = other.field_1352 - field_1352;
		double dy = other.field_1351 - field_1351;
		double dz = other.field_1350 - field_1350;
		return dx * dx + dy * dy + dz * dz;
	}

	@Override
	public double method_10216() {
		return field_1352;
	}

	@Override
	public double method_10214() {
		return field_1351;
	}

	@Override
	public double method_10215() {
		return field_1350;
	}

	@Override
	public String toString() {
		return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
	}
}
