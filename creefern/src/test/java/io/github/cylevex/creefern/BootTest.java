/*
 * Checks that the shared game booted by TestGame left a client, wrote config/creefern.json and
 * logged the BUILD line, and that each mixin listed in MIXINS landed in its target class. For each
 * target it first looks for a declared method whose MixinMerged mark names that mixin. It then
 * reads the transformed bytes MixinAgent kept for the class with ASM. Every method whose name
 * contains "creefern$" must be referenced by some call or invokedynamic handle in that same class.
 */
package io.github.cylevex.creefern;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.fabricmc.loader.impl.launch.MixinAgent;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** The start works: entrypoints ran, the config was written, the BUILD line logged, and all seven mixins applied. */
class BootTest {
	/**
	 * Keys are binary names of target classes as the system class loader sees them. Values are
	 * mixin class names relative to the mixin package, prefixed "client." for its client
	 * subpackage. Map.of rejects duplicate keys, so each target appears once.
	 */
	private static final Map<String, String> MIXINS = Map.of(
			"net.minecraft.class_1548", "CreeperEntityMixin",
			"net.minecraft.class_9892", "ServerExplosionMixin",
			"net.minecraft.class_1948", "NaturalSpawnerMixin",
			"net.minecraft.class_1317", "SpawnPlacementsMixin",
			"net.minecraft.class_887", "client.CreeperRendererMixin",
			"net.minecraft.class_922", "client.LivingEntityRendererMixin",
			"net.minecraft.class_3283", "client.PackRepositoryMixin");

	@Test
	void bootsWithConfigBuildLineAndAllMixins() throws Exception {
		// The first TestGame accessor call runs the boot, so every check below sees the state the
		// boot left.
		assertNotNull(TestGame.client(), "client after boot");
		assertTrue(Files.isRegularFile(TestGame.gameDir().resolve("config/creefern.json")), "config/creefern.json written");
		assertTrue(TestGame.bootLog().contains("[creefern] BUILD mod-version="), "BUILD line logged");

		for (Map.Entry<String, String> e : MIXINS.entrySet()) {
			String mixin = "io.github.cylevex.creefern.mixin." + e.getValue();
			// The class is loaded and initialized through the system class loader, so its declared
			// methods are those of the class the launch transformed.
			Class<?> target = Class.forName(e.getKey(), true, ClassLoader.getSystemClassLoader());
			boolean merged = false;
			for (Method m : target.getDeclaredMethods()) {
				MixinMerged mark = m.getAnnotation(MixinMerged.class);
				// The |= keeps merged true once any declared method carries a mark naming this
				// mixin. Methods without a mark give null and add nothing.
				merged |= mark != null && mark.mixin().equals(mixin);
			}
			assertTrue(merged, mixin + " merged into " + e.getKey());

			// Every handler the mixin merged is called from the class: no injection was skipped (require = 0 hides that).
			byte[] bytes = MixinAgent.transformedClasses().get(e.getKey().replace('.', '/'));
			assertNotNull(bytes, e.getKey() + " transformed");
			ClassNode node = new ClassNode();
			// Flags 0 keeps method code, so the instruction lists below are filled.
			new ClassReader(bytes).accept(node, 0);
			Set<String> called = new HashSet<>();
			for (MethodNode m : node.methods) {
				for (AbstractInsnNode insn : m.instructions) {
					// A call whose name equals the calling method's own name is not counted. A
					// handler reached only from itself, or from a same-named method, does not
					// count as called.
					if (insn instanceof MethodInsnNode call && !call.name.equals(m.name)) called.add(call.name);
					if (insn instanceof InvokeDynamicInsnNode indy) {
						// Lambdas and method references compile to invokedynamic with a Handle to
						// the target among the bootstrap arguments, so handlers reached only that
						// way still count.
						for (Object arg : indy.bsmArgs) if (arg instanceof Handle h) called.add(h.getName());
					}
				}
			}
			for (MethodNode m : node.methods) {
				// Only names are compared, not owners or descriptors, so a call to any method of
				// that name satisfies the check.
				if (m.name.contains("creefern$")) assertTrue(called.contains(m.name), m.name + " is called in " + e.getKey());
			}
		}
	}
}
