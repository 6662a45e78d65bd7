// Stand-in for the Fabric loader's Knot class loader: a Java agent that applies the mods' mixins with the real Mixin library.
package net.fabricmc.loader.impl.launch;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.fabricmc.loader.api.FabricLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

/** premain: start Mixin, add every mixin config the mods name, then transform each net/minecraft/ class as it loads. */
public final class MixinAgent {
	private static final Logger LOGGER = LoggerFactory.getLogger("MixinAgent");
	/** Classes a mixin changed: internal name to the transformed bytes (for tests to inspect). */
	private static final Map<String, byte[]> TRANSFORMED = new ConcurrentHashMap<>();
	private static final Set<String> APPLIED = ConcurrentHashMap.newKeySet();
	/** Transformation failures: the JVM drops exceptions from a ClassFileTransformer, so they are kept here. */
	private static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
		// Named outright: Mixin's own services for other launchers fail to load here.
		System.setProperty("mixin.bootstrapService", MixinService.Bootstrap.class.getName());
		System.setProperty("mixin.service", MixinService.class.getName());
		MixinBootstrap.init();
		Map<String, String> configs = FabricLoader.getInstance().getMixinConfigs();
		configs.forEach((config, modId) -> {
			LOGGER.info("Adding mixin config {} of mod {}", config, modId);
			Mixins.addConfiguration(config);
		});
		// As Fabric does: each config knows its mod and uses the latest Fabric Mixin behaviour.
		for (Config config : Mixins.getConfigs()) {
			config.getConfig().decorate(FabricUtil.KEY_MOD_ID, configs.getOrDefault(config.getName(), "unknown"));
			config.getConfig().decorate(FabricUtil.KEY_COMPATIBILITY, FabricUtil.COMPATIBILITY_LATEST);
		}
		MixinExtrasBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				return name != null && name.startsWith("net/minecraft/") ? MixinAgent.transform(name, bytes) : null;
			}
		});
	}

	private static byte[] transform(String name, byte[] bytes) {
		try {
			String dotted = name.replace('/', '.');
			byte[] out = MixinService.transformer.transformClassBytes(dotted, dotted, bytes);
			List<String> applied = MixinService.APPLYING.remove(dotted);
			for (String mixin : applied == null ? List.<String>of() : applied) {
				APPLIED.add(mixin);
				LOGGER.info("Applied mixin {} to {}", mixin, dotted);
			}
			if (out == null || out == bytes) return null;
			TRANSFORMED.put(name, out);
			return out;
		} catch (Throwable t) {
			LOGGER.error("Mixin failed on class {}", name, t);
			FAILURES.add(t);
			MixinService.APPLYING.remove(name.replace('/', '.'));
			return null;
		}
	}

	public static Map<String, byte[]> transformedClasses() {
		return Map.copyOf(TRANSFORMED);
	}

	/** Throws if any class failed to transform. */
	public static void checkFailures() {
		if (!FAILURES.isEmpty()) {
			IllegalStateException e = new IllegalStateException(FAILURES.size() + " class(es) failed mixin transformation, first: " + FAILURES.get(0));
			FAILURES.forEach(e::addSuppressed);
			throw e;
		}
	}
}
