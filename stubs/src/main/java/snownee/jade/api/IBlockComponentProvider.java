// Stand-in for Jade's IBlockComponentProvider: just what this project calls, for its tests and start.
package snownee.jade.api;

import net.minecraft.class_2960;
import snownee.jade.api.config.IPluginConfig;

public interface IBlockComponentProvider {
    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);

    class_2960 getUid();
}
