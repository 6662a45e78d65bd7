/*
 * Acts as the Jade plugin entry point. Common registration does nothing. On the client,
 * CreefernAgeProvider is attached to every CreefernBlock and CreefernModNameCallback receives each
 * collected tooltip. GROWTH_STAGE is the id the provider reports.
 */
package io.github.cylevex.creefern.compat.jade;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.block.CreefernBlock;

import net.minecraft.class_2960;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;

public class CreefernJadePlugin implements IWailaPlugin {

    public static final class_2960 GROWTH_STAGE =
        CreefernMod.id("growth_stage");

    @Override
    public void register(IWailaCommonRegistration registration) {
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(CreefernAgeProvider.INSTANCE, CreefernBlock.class);
        registration.addTooltipCollectedCallback(CreefernModNameCallback.INSTANCE);
    }
}
