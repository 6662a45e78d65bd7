// Stand-in for Fabric API's FabricRenderState: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.client.rendering.v1;

/** Extra data carried by a render state from filling it to drawing it. */
public interface FabricRenderState {
	<T> T getData(RenderStateDataKey<T> key);

	<T> T getDataOrDefault(RenderStateDataKey<T> key, T defaultValue);

	<T> void setData(RenderStateDataKey<T> key, T value);
}
