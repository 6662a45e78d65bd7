// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with its time left and amplifier.
package net.minecraft;

public final class class_1293 {
	private final class_6880<class_1291> type;
	private int duration;
	private final int amplifier;
	private final boolean ambient;
	private final boolean showParticles;
	private final boolean showIcon;

	public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
		this(type, duration, amplifier, false, true, true);
	}

	public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
		this.showParticles = showParticles;
		this.showIcon = showIcon;
	}

	public class_6880<class_1291> getEffectType() {
		return type;
	}

	public int method_5578() {
		return amplifier;
	}

	public int method_5584() {
		return duration;
	}

	public boolean method_55654(class_6880<class_1291> other) {
		return type == other || type.comp_349() == other.comp_349();
	}

	/** Counts one tick down; false once the time has run out. */
	boolean tickDown() {
		// This also counts -1 down, so an instance made with -1 ends on its first tick; the game
		// treats -1 as infinite and keeps it.
		return --duration > 0;
	}

	public class_1293 copy() {
		return new class_1293(type, duration, amplifier, ambient, showParticles, showIcon);
	}

	@Override
	public String toString() {
		return type + " x " + (amplifier + 1) + ", Duration: " + duration;
	}
}
