// Stand-in for Minecraft's BrewingRecipeRegistry: potion recipes filled through Fabric's BUILD event.
package net.minecraft.recipe;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.registry.FabricBrewingRecipeRegistryBuilder;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1842;
import net.minecraft.class_1856;
import net.minecraft.class_6880;

import org.slf4j.LoggerFactory;

public final class BrewingRecipeRegistry implements FabricBrewingRecipeRegistryBuilder {
	private record Recipe(class_6880<class_1842> input, class_1856 ingredient, class_6880<class_1842> output) {
	}

	private final List<Recipe> recipes = new ArrayList<>();

	@Override
	public void registerPotionRecipe(class_6880<class_1842> input, class_1856 ingredient, class_6880<class_1842> output) {
		recipes.add(new Recipe(input, ingredient, output));
	}

	/** Brews an ingredient into a potion: the recipe's output potion, or null when no recipe matches. */
	public class_1799 brew(class_1799 potion, class_1799 ingredient) {
		for (Recipe recipe : recipes) {
			if (recipe.input() == potion.getPotion() && recipe.ingredient().test(ingredient)) {
				LoggerFactory.getLogger("Minecraft").info("Brewed {} with {} into {}", potion.getPotion(), ingredient, recipe.output());
				return new class_1799(class_1802.field_8574).withPotion(recipe.output());
			}
		}
		// No match gives null here; the game's brewing returns the input potion unchanged.
		return null;
	}
}
