// Stand-in for Minecraft's InputSupplier (class_7367): just what this project calls, for its tests and start.
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
	T get() throws IOException;
}
