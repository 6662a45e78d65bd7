// Stand-in for Minecraft's LivingEntity (class_1309): health, held items and status effects that tick down.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.effect.EffectEventContext;
import net.fabricmc.fabric.api.entity.event.v1.effect.FabricMobEffect;
import net.fabricmc.fabric.api.entity.event.v1.effect.ServerMobEffectEvents;

public abstract class class_1309 extends class_1297 {
	private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
	private final class_1799[] hands = {class_1799.field_8037, class_1799.field_8037};
	private float health = 20.0f;

	protected class_1309(class_1299<?> type, class_1937 world) {
		super(type, world);
	}

	public float getHealth() {
		return health;
	}

	@Override
	public boolean method_5805() {
		return super.method_5805() && health > 0;
	}

	public class_1799 method_5998(class_1268 hand) {
		return hands[hand.ordinal()];
	}

	public void setStackInHand(class_1268 hand, class_1799 stack) {
		hands[hand.ordinal()] = stack;
	}

	public boolean method_6059(class_6880<class_1291> effect) {
		return effects.containsKey(effect);
	}

	public class_1293 method_6112(class_6880<class_1291> effect) {
		return effects.get(effect);
	}

	public boolean method_6092(class_1293 instance) {
		if (!world.method_8608() && !ServerMobEffectEvents.ALLOW_ADD.invoker().allowAdd(instance, this, new EffectEventContext(false))) {
			return false;
		}
		class_1293 old = effects.get(instance.getEffectType());
		// A weaker but longer effect (amplifier 0 for 200 ticks over amplifier 1 for 100) replaces
		// the old one outright; the game keeps the stronger one and stores the longer one as
		// hidden.
		if (old != null && old.method_5578() >= instance.method_5578() && old.method_5584() >= instance.method_5584()) {
			return false;
		}
		effects.put(instance.getEffectType(), instance);
		LOG.info("{} gained effect {} (amplifier {}, {} ticks)", this, instance.getEffectType(), instance.method_5578(), instance.method_5584());
		return true;
	}

	/** Early removal, as milk (not from a command) or /effect clear (from a command) does. */
	public void clearStatusEffects(boolean fromCommand) {
		for (class_1293 instance : new ArrayList<>(effects.values())) {
			if (ServerMobEffectEvents.ALLOW_EARLY_REMOVE.invoker().allowEarlyRemove(instance, this, new EffectEventContext(fromCommand))) {
				removed(instance);
			}
		}
	}

	private void removed(class_1293 instance) {
		effects.remove(instance.getEffectType());
		LOG.info("{} lost effect {} ({} ticks left)", this, instance.getEffectType(), instance.method_5584());
		if (instance.getEffectType().comp_349() instanceof FabricMobEffect fabric) {
			fabric.onEffectRemoved(instance, this);
		}
	}

	/** Damage as the game deals it: Fabric's ALLOW_DAMAGE may cancel it. */
	public boolean damage(class_1282 source, float amount) {
		if (world.method_8608() || !method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
			return false;
		}
		// The full amount is taken, without the game's armour or invulnerability time, and a dead
		// non-player is discarded at once rather than after a death animation.
		health -= amount;
		LOG.info("{} took {} damage from {} (health {})", this, String.format(java.util.Locale.ROOT, "%.1f", amount), source.method_5525(), health);
		if (health <= 0) {
			LOG.info("{} died", this);
			if (!(this instanceof class_1657)) discard();
		}
		return true;
	}

	/** Eats or drinks a stack: a potion's effects, milk's cure, or food. */
	public void consume(class_1799 stack) {
		if (stack.getPotion() != null) {
			for (class_1293 effect : stack.getPotion().comp_349().getEffects()) {
				method_6092(effect.copy());
			}
		} else if (stack.method_31574(class_1802.field_8103)) {
			clearStatusEffects(false);
		}
		LOG.info("{} consumed {}", this, stack);
		stack.method_57008(1, this);
	}

	@Override
	public void tick() {
		super.tick();
		for (class_1293 instance : new ArrayList<>(effects.values())) {
			if (!method_5805()) return;
			if (effects.get(instance.getEffectType()) == instance && !instance.tickDown()) {
				removed(instance);
			}
		}
	}
}
