// Stand-in for Minecraft's LivingEntityRenderState (class_10042): just what this project calls, for its tests and start.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.FabricRenderState;
import net.fabricmc.fabric.api.client.rendering.v1.RenderStateDataKey;

/** What a renderer draws one living entity from, filled each frame; carries Fabric's extra render data. */
public class class_10042 implements FabricRenderState {
	public double field_53325;
	public double field_53326;
	public double field_53327;
	public float field_53453 = 1.0F;
	private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getData(RenderStateDataKey<T> key) {
		return (T) data.get(key);
	}

	@Override
	public <T> T getDataOrDefault(RenderStateDataKey<T> key, T defaultValue) {
		T value = getData(key);
		return value == null ? defaultValue : value;
	}

	@Override
	public <T> void setData(RenderStateDataKey<T> key, T value) {
		data.put(key, value);
	}
}
