// Stand-in for Minecraft's ButtonWidget (class_4185): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends class_339 {
	private final Consumer<class_4185> action;

	public class_4185(class_2561 message, Consumer<class_4185> action) {
		super(message);
		this.action = action;
	}

	@Override
	protected void onPress() {
		action.accept(this);
	}
}
