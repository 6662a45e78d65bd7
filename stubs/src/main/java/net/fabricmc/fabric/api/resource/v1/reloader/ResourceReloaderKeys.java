// Stand-in for Fabric API's ResourceReloaderKeys: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.resource.v1.reloader;

import net.minecraft.class_2960;

/** Ids that stand for the points before and after the vanilla reloaders, for ordering. */
public final class ResourceReloaderKeys {
	public static final class_2960 BEFORE_VANILLA = class_2960.method_60655("fabric", "before_vanilla");
	public static final class_2960 AFTER_VANILLA = class_2960.method_60655("fabric", "after_vanilla");

	private ResourceReloaderKeys() {
	}
}
