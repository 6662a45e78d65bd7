// Stand-in for Jade's Tooltip: lines of elements, for this project's tests and start.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import net.minecraft.class_2561;
import net.minecraft.class_8021;
import snownee.jade.api.ITooltip;
import snownee.jade.api.ui.TextElement;

public class Tooltip implements ITooltip {
    public final List<Line> lines = new ArrayList<>();

    public record Line(List<class_8021> elements) {
    }

    @Override
    public void add(class_2561 text) {
        add(new TextElement(text));
    }

    public void add(class_8021 element) {
        List<class_8021> elements = new ArrayList<>();
        elements.add(element);
        lines.add(new Line(elements));
    }

    /** Each line as the player reads it. */
    public List<String> texts() {
        return lines.stream().map(l -> l.elements().stream().map(String::valueOf).collect(Collectors.joining(" "))).toList();
    }
}
