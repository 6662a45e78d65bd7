// Stand-in for Mod Menu's ModMenuApi: just what this project calls, for its tests and start.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** The factory for the mod's config screen; the default has none (creates null). */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
