// Stand-in for Fabric API's SimpleResourceReloader: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.resource.v1.reloader;

import net.minecraft.class_3302;

/** A reloader in two steps: prepare reads, apply uses what prepare returned. */
public abstract class SimpleResourceReloader<T> implements class_3302 {
	protected abstract T prepare(class_3302.class_11558 store);

	protected abstract void apply(T prepared, class_3302.class_11558 store);

	@Override
	public final void reload(class_3302.class_11558 store) {
		apply(prepare(store), store);
	}
}
