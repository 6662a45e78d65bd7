// Stand-in for Jade's client side: loads the `jade` plugins and builds the tooltip for a looked-at block.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.callback.JadeTooltipCollectedCallback;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.theme.IThemeHelper;
import snownee.jade.api.ui.BoxElement;
import snownee.jade.api.ui.JadeUI;

/**
 * Builds the tooltip for a looked-at block. get() creates the single instance once and runs every
 * "jade" entrypoint's register and then its registerClient, which collects block providers and
 * callbacks. lookAt adds the block's name, then lines from each provider whose block class matches
 * and whose uid is not in DISABLED, then a mod-name line and a pick-stack icon. It then runs the
 * callbacks and logs the result.
 */
public final class WailaTooltips implements IWailaCommonRegistration, IWailaClientRegistration {
    private static final Logger LOGGER = LoggerFactory.getLogger("Jade");
    private static WailaTooltips instance;

    /** Provider uids the player switched off; their lines are not added. */
    public static final Set<class_2960> DISABLED = new HashSet<>();
    private static final IPluginConfig CONFIG = key -> !DISABLED.contains(key);

    private record BlockProvider(IBlockComponentProvider provider, Class<? extends class_2248> blockClass) {
    }

    private final List<BlockProvider> blockProviders = new ArrayList<>();
    private final List<JadeTooltipCollectedCallback> callbacks = new ArrayList<>();

    /** Loads the plugins once: each one's register, then each one's registerClient. */
    public static synchronized WailaTooltips get() {
        if (instance == null) {
            instance = new WailaTooltips();
            List<IWailaPlugin> plugins = FabricLoader.getInstance().getEntrypoints("jade", IWailaPlugin.class);
            plugins.forEach(p -> p.register(instance));
            plugins.forEach(p -> p.registerClient(instance));
        }
        return instance;
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends class_2248> blockClass) {
        blockProviders.add(new BlockProvider(provider, blockClass));
    }

    @Override
    public void addTooltipCollectedCallback(JadeTooltipCollectedCallback callback) {
        callbacks.add(callback);
    }

    /** The tooltip the player sees when looking at {@code pos}: name line, provider lines, mod-name line, pick-stack icon. */
    public static BoxElement lookAt(class_1937 world, class_2338 pos) {
        WailaTooltips jade = get();
        class_2680 state = world.method_8320(pos);
        class_2248 block = state.method_26204();
        BlockAccessor accessor = new BlockAccessor(world, pos, state);
        Tooltip tooltip = new Tooltip();
        tooltip.add(block.method_9518());
        for (BlockProvider p : jade.blockProviders) {
            if (p.blockClass().isInstance(block) && CONFIG.get(p.provider().getUid())) {
                p.provider().appendTooltip(tooltip, accessor, CONFIG);
            }
        }
        tooltip.add(IThemeHelper.get().modName(modName(class_7923.field_41175.method_10221(block))));
        BoxElement box = new BoxElement(tooltip, JadeUI.item(block.pickStack(world, pos, state, true)));
        jade.callbacks.forEach(c -> c.onTooltipCollected(box, accessor));
        LOGGER.info("Jade tooltip at {}: icon {}, lines {}", pos, box.getIcon(), box.getTooltip().texts());
        return box;
    }

    private static String modName(class_2960 id) {
        String ns = id == null ? "minecraft" : id.method_12836();
        if (ns.equals("minecraft")) return "Minecraft";
        return FabricLoader.getInstance().getModContainer(ns).map(m -> m.getMetadata().getName()).orElse(ns);
    }
}
