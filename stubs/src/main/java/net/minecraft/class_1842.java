// Stand-in for Minecraft's Potion (class_1842): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;

public final class class_1842 {
	private final String baseName;
	private final List<class_1293> effects;

	public class_1842(String baseName, class_1293... effects) {
		this.baseName = baseName;
		this.effects = List.of(effects);
	}

	public List<class_1293> getEffects() {
		return effects;
	}

	@Override
	public String toString() {
		return baseName;
	}
}
