// Stand-in for Cloth Config's ConfigBuilder: just what this project calls, for its tests and start.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43471("text.cloth-config.config");
    private Runnable savingRunnable = () -> {};
    private boolean globalized;
    private final List<ConfigCategory> categories = new ArrayList<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(class_437 parent) { this.parent = parent; return this; }

    public ConfigBuilder setTitle(class_2561 title) { this.title = title; return this; }

    public ConfigBuilder setSavingRunnable(Runnable r) { this.savingRunnable = r; return this; }

    /** Globalized: every category's entries on one list (the stand-in keeps them by category either way). */
    public ConfigBuilder setGlobalized(boolean globalized) { this.globalized = globalized; return this; }

    public ConfigEntryBuilder entryBuilder() {
        return ConfigEntryBuilder.create();
    }

    /** Categories are told apart by their title as read. */
    public ConfigCategory getOrCreateCategory(class_2561 title) {
        for (ConfigCategory c : categories) {
            if (c.getCategoryKey().getString().equals(title.getString())) return c;
        }
        ConfigCategory c = new ConfigCategory(title);
        categories.add(c);
        return c;
    }

    public ClothConfigScreen build() {
        return new ClothConfigScreen(parent, title, List.copyOf(categories), savingRunnable);
    }
}
