// Stand-in for Minecraft's PlacementModifierType (class_6798): the codec of a placement modifier.
package net.minecraft;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface class_6798<P extends class_6797> {
	MapCodec<P> codec();
}
