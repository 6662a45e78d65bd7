// Stand-in for Minecraft's MinecraftClient (class_310): just what this project calls, for its tests and start.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.minecraft.resource.ClasspathResourcePack;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The game client: resources, screens, the client world and its renderers, client commands. */
public class class_310 {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
	private static class_310 instance;

	public class_638 field_1687;
	public class_437 field_1755;
	public final class_327 textRenderer = new class_327();
	private final class_3283 resourcePackManager;
	private class_3300 resourceManager = id -> java.util.Optional.empty();
	private class_4071 overlay;
	private MinecraftServer server;
	private CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
	private final Map<class_1299<?>, class_922> renderers = new HashMap<>();

	public class_310() {
		resourcePackManager = new class_3283(ClasspathResourcePack.PROVIDER);
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		// A null screen stays null here, unlike Minecraft, which opens the title screen in its
		// place while no world is loaded.
		if (screen == null) {
			LOGGER.info("Screen closed");
			return;
		}
		screen.init(this);
		LOGGER.info("Screen opened: {}", screen.describe());
	}

	/** Non-null while a resource reload runs. */
	public class_4071 method_18506() {
		return overlay;
	}

	/** Reloads the client resources: rescans the packs, then runs the reloaders in their order. */
	public CompletableFuture<Void> method_1521() {
		// The whole reload runs on the calling thread and the returned future is already complete,
		// unlike Minecraft, whose reload runs in the background and completes later.
		overlay = new class_4071() {
		};
		try {
			resourcePackManager.scanPacks();
			List<class_3288> enabled = resourcePackManager.getEnabledProfiles();
			resourceManager = class_3300.of(resourcePackManager.createResourcePacks(), class_3264.field_14188);
			class_3302.class_11558 store = new class_3302.class_11558(resourceManager);
			for (class_3302 reloader : ResourceLoader.get(class_3264.field_14188).sortedReloaders()) {
				reloader.reload(store);
			}
			LOGGER.info("Reloaded resources from packs {}", enabled.stream().map(class_3288::id).toList());
			return CompletableFuture.completedFuture(null);
		} catch (RuntimeException e) {
			LOGGER.error("Resource reload failed", e);
			return CompletableFuture.failedFuture(e);
		} finally {
			overlay = null;
		}
	}

	public class_3300 method_1478() {
		return resourceManager;
	}

	public MinecraftServer getServer() {
		return server;
	}

	/** Joins the integrated server's overworld: starts the server, closes the screen, registers client commands. */
	public void joinWorld(MinecraftServer server) {
		this.server = server;
		server.start();
		field_1687 = new class_638(server.getOverworld());
		LOGGER.info("Joined the world");
		method_1507(null);
		commands = new CommandDispatcher<>();
		ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157());
	}

	/** One client tick: END_CLIENT_TICK, then a frame drawing each living entity of the client world. */
	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
		if (field_1687 == null) {
			return;
		}
		for (class_1297 entity : List.copyOf(field_1687.getEntities())) {
			if (entity instanceof class_1309 living && living.method_5805()) {
				getRenderer(living.method_5864()).render(living, 0.0F);
			}
		}
	}

	/** The renderer for a type of entity: the creeper's own, else a plain one with the type's texture. */
	public class_922 getRenderer(class_1299<?> type) {
		return renderers.computeIfAbsent(type, t -> {
			if (t == class_1299.field_6046) {
				return new class_887();
			}
			class_2960 id = class_7923.ENTITY_TYPE.method_10221(t);
			String name = id == null ? "unknown" : id.method_12832();
			return new class_922(class_2960.method_60655(id == null ? "minecraft" : id.method_12836(), "textures/entity/" + name + "/" + name + ".png"));
		});
	}

	/** The player types a client command (with or without the slash); feedback and errors go to chat. Returns the command's result, 0 on error. */
	public int runCommand(String command) {
		String input = command.startsWith("/") ? command.substring(1) : command;
		FabricClientCommandSource source = new FabricClientCommandSource() {
			@Override
			public void sendFeedback(class_2561 message) {
				LOGGER.info("[CHAT] {}", message.getString());
			}

			@Override
			public void sendError(class_2561 message) {
				LOGGER.info("[CHAT] (error) {}", message.getString());
			}

			@Override
			public class_310 getClient() {
				return class_310.this;
			}
		};
		try {
			return commands.execute(input, source);
		} catch (CommandSyntaxException e) {
			source.sendError(class_2561.method_43470(e.getMessage()));
			return 0;
		}
	}
}
