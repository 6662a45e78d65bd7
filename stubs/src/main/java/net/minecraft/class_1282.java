// Stand-in for Minecraft's DamageSource (class_1282): a damage type and who caused it.
package net.minecraft;

public record class_1282(Type type, class_1297 attacker) {
	/** A damage type (Minecraft's DamageType). */
	public record Type(class_2960 id, String msgId) {
	}

	public String method_5525() {
		return type.msgId();
	}

	public boolean method_48789(class_6862<Type> tag) {
		return tag.contains(type.id());
	}
}
