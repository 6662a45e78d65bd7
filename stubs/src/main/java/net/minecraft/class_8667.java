// Stand-in for Minecraft's DirectionalLayoutWidget (class_8667): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A row or column of widgets, in the order they were added. */
public class class_8667 implements class_8021 {
	private final List<class_8021> children = new ArrayList<>();

	public <T extends class_8021> T method_52736(T widget) {
		children.add(widget);
		return widget;
	}

	public List<class_8021> children() {
		return List.copyOf(children);
	}
}
