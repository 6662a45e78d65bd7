// Stand-in for Minecraft's Resource (class_3298): just what this project calls, for its tests and start.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;

public final class class_3298 {
	private final class_3262 pack;
	private final class_7367<InputStream> supplier;

	public class_3298(class_3262 pack, class_7367<InputStream> supplier) {
		this.pack = pack;
		this.supplier = supplier;
	}

	public class_3262 pack() {
		return pack;
	}

	public InputStream method_14482() throws IOException {
		return supplier.get();
	}
}
