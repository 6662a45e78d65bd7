/*
 * Registers one sound event as a static field when the class loads; bootstrap() has no body and
 * exists only to force that loading.
 */
package io.github.cylevex.creefern.sound;

import io.github.cylevex.creefern.CreefernMod;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class CreefernSounds {

    public static final class_3414 BORROWED_HEARTBEAT = register("effect.nitroglycerin.borrowed_heartbeat");

    private CreefernSounds() {
    }

    /** 空方法：调用时触发类加载，完成上面的静态注册。 */
    public static void bootstrap() {
    }

    private static class_3414 register(String path) {
        class_2960 id = CreefernMod.id(path);
        // The sound event is built from the same id used as its registry key.
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
