// Stand-in for Fabric API's BlockEvents: using an item on a block; null means no result, so the next handler runs.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

public final class BlockEvents {
	public static final Event<UseItemOn> USE_ITEM_ON = EventFactory.createArrayBacked(UseItemOn.class,
			listeners -> (stack, state, world, pos, player, hand, hit) -> {
				for (UseItemOn listener : listeners) {
					class_1269 result = listener.useItemOn(stack, state, world, pos, player, hand, hit);
					if (result != null) return result;
				}
				return null;
			});

	private BlockEvents() {
	}

	@FunctionalInterface
	public interface UseItemOn {
		class_1269 useItemOn(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit);
	}
}
