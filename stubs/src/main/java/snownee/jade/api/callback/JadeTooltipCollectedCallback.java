// Stand-in for Jade's JadeTooltipCollectedCallback: just what this project calls, for its tests and start.
package snownee.jade.api.callback;

import snownee.jade.api.Accessor;
import snownee.jade.api.ui.BoxElement;

public interface JadeTooltipCollectedCallback {
    void onTooltipCollected(BoxElement box, Accessor<?> accessor);
}
