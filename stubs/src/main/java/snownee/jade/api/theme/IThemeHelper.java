// Stand-in for Jade's IThemeHelper: just what this project calls, for its tests and start.
package snownee.jade.api.theme;

import net.minecraft.class_2561;
import net.minecraft.class_5250;
import snownee.jade.api.ui.TextElement;

public interface IThemeHelper {
    IThemeHelper INSTANCE = new IThemeHelper() {};

    static IThemeHelper get() {
        return INSTANCE;
    }

    /** A text for a string, or a copy of a text (the stand-in draws no theme colours). */
    private static class_5250 text(Object o) {
        return o instanceof class_2561 t ? class_2561.method_43470("").method_10852(t) : class_2561.method_43470(String.valueOf(o));
    }

    default class_2561 info(Object componentOrString) {
        return text(componentOrString);
    }

    default class_2561 success(Object componentOrString) {
        return text(componentOrString);
    }

    /** The mod-name line's element. */
    default TextElement modName(String modName) {
        return new TextElement(class_2561.method_43470(modName));
    }
}
