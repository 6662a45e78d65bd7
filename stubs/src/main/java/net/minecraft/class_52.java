// Stand-in for Minecraft's LootTable (class_52): pools of item entries with uniform or constant counts.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

public final class class_52 {
	public static final class_52 EMPTY = new class_52(List.of());

	private record Entry(class_1792 item, int min, int max) {
	}

	private record Pool(int rolls, List<Entry> entries) {
	}

	private final List<Pool> pools;

	private class_52(List<Pool> pools) {
		this.pools = pools;
	}

	static class_52 parse(JsonObject json) {
		List<Pool> pools = new ArrayList<>();
		for (JsonElement p : json.getAsJsonArray("pools")) {
			JsonObject pool = p.getAsJsonObject();
			List<Entry> entries = new ArrayList<>();
			for (JsonElement e : pool.getAsJsonArray("entries")) {
				JsonObject entry = e.getAsJsonObject();
				int min = 1;
				int max = 1;
				// Only the count field of each function is read; other functions and all
				// conditions are skipped here, where the game applies them.
				if (entry.has("functions")) {
					for (JsonElement f : entry.getAsJsonArray("functions")) {
						JsonElement count = f.getAsJsonObject().get("count");
						if (count != null && count.isJsonObject()) {
							min = (int) Math.floor(count.getAsJsonObject().get("min").getAsFloat());
							max = (int) Math.floor(count.getAsJsonObject().get("max").getAsFloat());
						} else if (count != null) {
							min = max = count.getAsInt();
						}
					}
				}
				entries.add(new Entry(class_7923.field_41178.get(class_2960.method_60654(entry.get("name").getAsString())), min, max));
			}
			pools.add(new Pool(pool.get("rolls").getAsInt(), entries));
		}
		return new class_52(pools);
	}

	public ObjectArrayList<class_1799> method_51878(class_8567 context) {
		ObjectArrayList<class_1799> drops = new ObjectArrayList<>();
		class_5819 random = context.world().field_9229;
		for (Pool pool : pools) {
			for (int roll = 0; roll < pool.rolls() && !pool.entries().isEmpty(); roll++) {
				// Each roll picks one entry uniformly, while the game weighs entries by their
				// weight.
				Entry entry = pool.entries().get(random.method_43048(pool.entries().size()));
				int count = entry.min() + random.method_43048(entry.max() - entry.min() + 1);
				if (count > 0 && entry.item() != null) drops.add(new class_1799(entry.item(), count));
			}
		}
		return drops;
	}
}
