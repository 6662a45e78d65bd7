// Stand-in for Fabric API's FabricMobEffect: told when an effect instance is removed, with the time it had left.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.minecraft.class_1293;
import net.minecraft.class_1309;

public interface FabricMobEffect {
	default void onEffectRemoved(class_1293 instance, class_1309 entity) {
	}
}
