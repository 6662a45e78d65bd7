// Stand-in for Jade's ITooltip: just what this project calls, for its tests and start.
package snownee.jade.api;

import net.minecraft.class_2561;

public interface ITooltip {
    /** Adds a line holding this text. */
    void add(class_2561 text);
}
