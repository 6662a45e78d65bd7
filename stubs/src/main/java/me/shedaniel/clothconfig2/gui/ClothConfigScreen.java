// Stand-in for Cloth Config's config screen: values can be set and saved, for this project's tests and start.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.class_2561;
import net.minecraft.class_437;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClothConfigScreen extends class_437 {
    private static final Logger LOGGER = LoggerFactory.getLogger("ClothConfig");
    private final class_437 parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public class_437 getParent() { return parent; }

    /** What the player sees: the title, then each category with its entries. */
    @Override
    public String describe() {
        return title.getString() + " " + categories.stream().map(c -> c.getCategoryKey().getString() + " " + c.getEntries()).toList();
    }

    public List<ConfigCategory> getCategories() { return categories; }

    /** The entry whose label reads {@code label}, or whose label is the text of translation key {@code label}; null if none. */
    public AbstractConfigListEntry<?> entry(String label) {
        String translated = class_2561.method_43471(label).getString();
        for (ConfigCategory c : categories) {
            for (AbstractConfigListEntry<?> e : c.getEntries()) {
                String name = e.getFieldName().getString();
                if (name.equals(label) || name.equals(translated)) return e;
            }
        }
        return null;
    }

    /** As the player editing a field: false when there is no such entry or the value is refused. */
    public boolean setValue(String label, Object value) {
        AbstractConfigListEntry<?> e = entry(label);
        return e != null && e.setValue(value);
    }

    /** As pressing Save: each entry's save consumer, then the saving runnable. */
    public void save() {
        categories.forEach(c -> c.getEntries().forEach(AbstractConfigListEntry::save));
        savingRunnable.run();
        LOGGER.info("Config screen saved: {}", describe());
    }
}
