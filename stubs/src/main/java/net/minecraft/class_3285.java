// Stand-in for Minecraft's ResourcePackProvider (class_3285): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.function.Consumer;

@FunctionalInterface
public interface class_3285 {
	void register(Consumer<class_3288> profileAdder);
}
