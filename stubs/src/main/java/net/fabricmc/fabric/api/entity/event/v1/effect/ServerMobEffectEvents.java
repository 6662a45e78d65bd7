// Stand-in for Fabric API's ServerMobEffectEvents: adding or removing early stops at the first false.
package net.fabricmc.fabric.api.entity.event.v1.effect;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1293;
import net.minecraft.class_1309;

public final class ServerMobEffectEvents {
	public static final Event<AllowAdd> ALLOW_ADD = EventFactory.createArrayBacked(AllowAdd.class, listeners -> (instance, entity, ctx) -> {
		for (AllowAdd listener : listeners) {
			if (!listener.allowAdd(instance, entity, ctx)) return false;
		}
		return true;
	});
	public static final Event<AllowEarlyRemove> ALLOW_EARLY_REMOVE = EventFactory.createArrayBacked(AllowEarlyRemove.class,
			listeners -> (instance, entity, ctx) -> {
				for (AllowEarlyRemove listener : listeners) {
					if (!listener.allowEarlyRemove(instance, entity, ctx)) return false;
				}
				return true;
			});

	private ServerMobEffectEvents() {
	}

	@FunctionalInterface
	public interface AllowAdd {
		boolean allowAdd(class_1293 instance, class_1309 entity, EffectEventContext ctx);
	}

	@FunctionalInterface
	public interface AllowEarlyRemove {
		boolean allowEarlyRemove(class_1293 instance, class_1309 entity, EffectEventContext ctx);
	}
}
