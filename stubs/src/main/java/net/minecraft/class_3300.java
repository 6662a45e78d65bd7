// Stand-in for Minecraft's ResourceManager (class_3300): just what this project calls, for its tests and start.
package net.minecraft;

import java.io.InputStream;
import java.util.List;
import java.util.Optional;

@FunctionalInterface
public interface class_3300 extends class_5912 {
	/** A manager over packs listed bottom first: a file in a higher pack hides the same file lower down. */
	static class_3300 of(List<class_3262> packs, class_3264 type) {
		List<class_3262> copy = List.copyOf(packs);
		return id -> {
			for (int i = copy.size() - 1; i >= 0; i--) {
				class_7367<InputStream> supplier = copy.get(i).method_14405(type, id);
				if (supplier != null) {
					return Optional.of(new class_3298(copy.get(i), supplier));
				}
			}
			return Optional.empty();
		};
	}
}
