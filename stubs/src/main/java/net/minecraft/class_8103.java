// Stand-in for Minecraft's DamageTypeTags (class_8103): just what this project calls, for its tests and start.
package net.minecraft;

public final class class_8103 {
	public static final class_6862<class_1282.Type> field_42242 =
			class_6862.method_40092(class_7924.DAMAGE_TYPE, class_2960.method_60655("minecraft", "bypasses_invulnerability"));

	private class_8103() {
	}
}
