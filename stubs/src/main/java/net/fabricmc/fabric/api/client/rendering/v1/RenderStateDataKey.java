// Stand-in for Fabric API's RenderStateDataKey: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Supplier;

/** A key for FabricRenderState data; keys are equal only to themselves. */
public final class RenderStateDataKey<T> {
	private final Supplier<String> debugName;

	private RenderStateDataKey(Supplier<String> debugName) {
		this.debugName = debugName;
	}

	public static <T> RenderStateDataKey<T> create(Supplier<String> debugName) {
		return new RenderStateDataKey<>(debugName);
	}

	@Override
	public String toString() {
		return debugName.get();
	}
}
