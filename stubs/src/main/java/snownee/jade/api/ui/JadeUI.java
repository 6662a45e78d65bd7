// Stand-in for Jade's JadeUI element factory: just what this project calls, for its tests and start.
package snownee.jade.api.ui;

import net.minecraft.class_1799;
import net.minecraft.class_8021;

public final class JadeUI {
    private JadeUI() {
    }

    /** An element drawing an item stack, as a tooltip icon. */
    public record ItemElement(class_1799 stack) implements class_8021 {
        @Override public String toString() { return String.valueOf(stack); }
    }

    public static ItemElement item(class_1799 stack) {
        return new ItemElement(stack);
    }
}
