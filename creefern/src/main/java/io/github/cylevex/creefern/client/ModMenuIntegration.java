package io.github.cylevex.creefern.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu 集成入口：玩家在 Mod Menu 里点配置按钮时，
 * 由 {@link #getModConfigScreenFactory()} 提供配置界面。
 *
 * @see io.github.cylevex.creefern.client.ModConfigScreen 实际构建器
 */
public class ModMenuIntegration implements ModMenuApi {

    /**
     * 返回 {@link ConfigScreenFactory} —— 每次调用都新建一个配置界面。
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Each call to the factory builds a new screen that reads the current config values.
        return ModConfigScreen::create;
    }
}
