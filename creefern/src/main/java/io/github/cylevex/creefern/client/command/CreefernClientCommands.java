/*
 * Registers the client-only command tree /creefern res enable and /creefern res disable. Each leaf
 * calls one static method on CreefernTextureReloader and reports the outcome to the player through
 * translated messages.
 */
package io.github.cylevex.creefern.client.command;

import com.mojang.brigadier.CommandDispatcher;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.client.texture.CreefernTextureReloader;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;

/**
 * 客户端指令：运行时纹理的启停。
 */
@Environment(EnvType.CLIENT)
public final class CreefernClientCommands {

    private CreefernClientCommands() {
    }

    public static void register() {
        // The tree is added only when Fabric fires this callback with the client dispatcher, not
        // at the moment register() runs.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> register(dispatcher));
        CreefernMod.dbg("客户端命令已接线：/creefern res enable | /creefern res disable");
    }

    private static void register(CommandDispatcher<FabricClientCommandSource> d) {
        d.register(ClientCommandManager.literal("creefern")
                .then(ClientCommandManager.literal("res")
                        .then(ClientCommandManager.literal("enable").executes(ctx -> enable(ctx.getSource())))
                        .then(ClientCommandManager.literal("disable").executes(ctx -> disable(ctx.getSource())))));
    }

    private static int enable(FabricClientCommandSource src) {
        CreefernTextureReloader.ManualOutcome outcome = CreefernTextureReloader.enableNow();
        // A null result means the sources were missing or generation failed. Returning 0 marks the
        // command as failed to Brigadier.
        if (outcome == null) {
            src.sendError(class_2561.method_43471("creefern.command.res.enable.failed"));
            return 0;
        }
        // The yes/no line depends on whether a grey creeper texture was part of this generation.
        class_2561 creeperStatus = class_2561.method_43471(outcome.creeperPublished()
                ? "creefern.command.res.enable.creeper_yes"
                : "creefern.command.res.enable.creeper_no");
        // The done message takes two arguments, the texture count and the yes/no text, for example
        // 5 and creeper_no.
        src.sendFeedback(class_2561.method_43469("creefern.command.res.enable.done",
                outcome.textures(), creeperStatus));
        return 1;
    }

    private static int disable(FabricClientCommandSource src) {
        // Disabling cannot fail, so it always reports done and returns 1.
        CreefernTextureReloader.disableNow();
        src.sendFeedback(class_2561.method_43471("creefern.command.res.disable.done"));
        return 1;
    }
}
