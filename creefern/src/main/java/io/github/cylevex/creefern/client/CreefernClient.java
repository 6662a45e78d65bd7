/*
 * Client-side setup that marks the creefern and its potted form for cutout rendering and tints
 * only the creefern by the biome color at its position. It then registers the runtime texture pack
 * with its reload listener and the client commands. Last, it logs whether the pack has content.
 */
package io.github.cylevex.creefern.client;

import io.github.cylevex.creefern.CreefernMod;
import io.github.cylevex.creefern.client.command.CreefernClientCommands;
import io.github.cylevex.creefern.client.texture.CreefernTextureReloader;
import io.github.cylevex.creefern.client.texture.CreefernTextures;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_11515;
import net.minecraft.class_1163;

/**
 * 创藕蕨客户端入口：设置渲染层与着色，注册运行时资源包和客户端命令。
 */
public class CreefernClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        CreefernMod.dbg("CreefernClient.onInitializeClient() 开始");
        // 创藕蕨本体 + 盆栽都用带透明像素的贴图，必须 CUTOUT 才镂空背景。
        BlockRenderLayerMap.putBlock(CreefernMod.CREEFERN, class_11515.field_60925);
        // The pot gets no tint provider below, so it renders untinted while the plant itself takes
        // the biome color.
        BlockRenderLayerMap.putBlock(CreefernMod.POTTED_CREEFERN, class_11515.field_60925);
        // 【Fabric】本体按所在位置的生物群系颜色着色；无世界或位置时不着色（-1）。
        ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> (world != null && pos != null)
                        ? class_1163.method_4962(world, pos) : -1,
                CreefernMod.CREEFERN);

        // 运行时资源包的注册与重载监听。
        CreefernTextureReloader.register();
        // 注册客户端命令。
        CreefernClientCommands.register();
        CreefernMod.dbg("runtime pack: required/TOP/fixed, hasContent={}", CreefernTextures.hasContent());
    }
}
