// Stand-in for the Fabric loader's Mixin service (MixinServiceKnot): just what this project needs to apply its mixins.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** Mixin service over the system class loader: classes and their bytes come from the classpath. */
public class MixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IMixinAuditTrail {
	static volatile IMixinTransformer transformer;
	/** Mixins being applied, by target class, until the agent sees the class transformed. */
	static final Map<String, List<String>> APPLYING = new ConcurrentHashMap<>();

	private final ClassLoader loader = ClassLoader.getSystemClassLoader();

	@Override
	public String getName() {
		return "Creefern stand-in loader";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void offer(IMixinInternal internal) {
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
		super.offer(internal);
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	/**
	 * Returns this service, so onApply keeps a list of mixins per target class in APPLYING;
	 * Fabric's Knot service gives no audit trail and returns null here.
	 */
	@Override
	public IMixinAuditTrail getAuditTrail() {
		return this;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return loader.getResourceAsStream(name);
	}

	@Override
	protected ILogger createLogger(String name) {
		return new Slf4jLogger(name);
	}

	// IClassProvider

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return Class.forName(name, true, loader);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, loader);
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, loader);
	}

	// IClassBytecodeProvider: the untransformed bytes from the classpath

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
		return getClassNode(name, runTransformers, 0);
	}

	/**
	 * runTransformers is ignored here, unlike Fabric's Knot service, which asks its launcher for
	 * bytes that have been through the other transformers when it is true.
	 */
	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}

	// IMixinAuditTrail

	@Override
	public void onApply(String className, String mixinName) {
		APPLYING.computeIfAbsent(className, k -> new CopyOnWriteArrayList<>()).add(mixinName);
	}

	@Override
	public void onPostProcess(String className) {
	}

	@Override
	public void onGenerate(String className, String generatorName) {
	}

	/** Names this service to Mixin (META-INF/services). */
	public static class Bootstrap implements IMixinServiceBootstrap {
		@Override
		public String getName() {
			return "Creefern stand-in loader";
		}

		@Override
		public String getServiceClassName() {
			return MixinService.class.getName();
		}

		@Override
		public void bootstrap() {
		}
	}

	/** Mixin's global properties: a map. */
	public static class GlobalProperties implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {
		}

		private final Map<String, Object> values = new HashMap<>();

		@Override
		public IPropertyKey resolveKey(String name) {
			return new Key(name);
		}

		@Override
		@SuppressWarnings("unchecked")
		public synchronized <T> T getProperty(IPropertyKey key) {
			return (T) values.get(((Key) key).name());
		}

		@Override
		public synchronized void setProperty(IPropertyKey key, Object value) {
			values.put(((Key) key).name(), value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public synchronized <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) values.getOrDefault(((Key) key).name(), defaultValue);
		}

		@Override
		public synchronized String getPropertyString(IPropertyKey key, String defaultValue) {
			Object value = values.get(((Key) key).name());
			return value == null ? defaultValue : value.toString();
		}
	}

	/** Mixin's log lines go to SLF4J. */
	private static class Slf4jLogger extends LoggerAdapterAbstract {
		private final Logger logger;

		Slf4jLogger(String name) {
			super(name);
			logger = LoggerFactory.getLogger(name);
		}

		@Override
		public String getType() {
			return "SLF4J";
		}

		@Override
		public void catching(Level level, Throwable t) {
			log(level, "Catching " + t, t);
		}

		@Override
		public void log(Level level, String message, Object... params) {
			logger.atLevel(slf4j(level)).log(message, params);
		}

		@Override
		public void log(Level level, String message, Throwable t) {
			logger.atLevel(slf4j(level)).setCause(t).log(message);
		}

		@Override
		public <T extends Throwable> T throwing(T t) {
			logger.warn("Throwing " + t, t);
			return t;
		}

		private static org.slf4j.event.Level slf4j(Level level) {
			return switch (level) {
				case FATAL, ERROR -> org.slf4j.event.Level.ERROR;
				case WARN -> org.slf4j.event.Level.WARN;
				case INFO -> org.slf4j.event.Level.INFO;
				case DEBUG -> org.slf4j.event.Level.DEBUG;
				case TRACE -> org.slf4j.event.Level.TRACE;
			};
		}
	}
}
