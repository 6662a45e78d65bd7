// Stand-in for Jade's IPluginConfig: whether a provider's uid is switched on, for this project's tests and start.
package snownee.jade.api.config;

import net.minecraft.class_2960;

public interface IPluginConfig {
    boolean get(class_2960 key);
}
