// Stand-in for Jade's TextElement: a tooltip element showing one text, for this project's tests and start.
package snownee.jade.api.ui;

import net.minecraft.class_2561;
import net.minecraft.class_8021;

public record TextElement(class_2561 text) implements class_8021 {
    @Override public String toString() { return text.getString(); }
}
