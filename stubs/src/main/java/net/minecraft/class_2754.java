// Stand-in for Minecraft's EnumProperty (class_2754): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.List;

public final class class_2754<E extends Enum<E>> extends class_2769<E> {
	public class_2754(String name, Class<E> type) {
		super(name, List.of(type.getEnumConstants()));
	}
}
