// Stand-in for Minecraft's SoundEvents (class_3417): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_3417 {
	public static final class_3414 field_15057 = class_3414.method_47908(class_2960.method_60655("minecraft", "entity.creeper.primed"));
	public static final class_3414 field_17611 = class_3414.method_47908(class_2960.method_60655("minecraft", "item.crop.plant"));

	private class_3417() {
	}
}
