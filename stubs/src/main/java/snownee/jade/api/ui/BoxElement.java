// Stand-in for Jade's BoxElement: the tooltip box (icon and lines), for this project's tests and start.
package snownee.jade.api.ui;

import net.minecraft.class_8021;
import snownee.jade.impl.Tooltip;

public class BoxElement implements class_8021 {
    private final Tooltip tooltip;
    private class_8021 icon;
    private int width;
    private int height;

    public BoxElement(Tooltip tooltip, class_8021 icon) {
        this.tooltip = tooltip;
        this.icon = icon;
        updateSize();
    }

    public Tooltip getTooltip() { return tooltip; }

    public class_8021 getIcon() { return icon; }

    public void setIcon(class_8021 icon) { this.icon = icon; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** Lays the box out again: 6 pixels a character, 10 a line, 20 for the icon. */
    public void updateSize() {
        width = (icon == null ? 0 : 20) + 6 * tooltip.texts().stream().mapToInt(String::length).max().orElse(0);
        height = Math.max(icon == null ? 0 : 20, 10 * tooltip.lines.size());
    }
}
