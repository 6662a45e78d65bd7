// Stand-in for Jade's IWailaClientRegistration: just what this project calls, for its tests and start.
package snownee.jade.api;

import net.minecraft.class_2248;
import snownee.jade.api.callback.JadeTooltipCollectedCallback;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends class_2248> blockClass);

    void addTooltipCollectedCallback(JadeTooltipCollectedCallback callback);
}
