/*
 * A yes/no screen for reloading textures that adds an unchecked remember-my-choice checkbox and
 * hover tooltips on both buttons. The static factory wraps the caller's handler in the parent's
 * boolean callback. It also captures the finished screen through a one-element array, so the
 * handler receives both the answer and the screen and can read the checkbox. The constructor is
 * private, so create is the only way to build one.
 */
package io.github.cylevex.creefern.client;

import io.github.cylevex.creefern.CreefernMod;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_410;
import net.minecraft.class_4286;
import net.minecraft.class_7919;
import net.minecraft.class_8667;

/**
 * 贴图重载确认弹窗：询问用户是否同意。
 * <p>
 * 在同意/拒绝按钮之外额外放一个复选框："记住我的选择"。回调拿到弹窗本身，
 * 可用 {@link #rememberSelected()} 读取勾选状态。
 */
@Environment(EnvType.CLIENT)
public class CreefernTextureConfirmScreen extends class_410 {

    /** remember 复选框（{@link #method_72128} 里创建）；用 {@link #rememberSelected} 读状态。 */
    private class_4286 remember;

    /** 确认回调：{@code screen}=弹窗本身；{@code agree}=是否同意。 */
    public interface AnswerHandler {
        void onAnswer(CreefernTextureConfirmScreen screen, boolean agree);
    }

    /**
     * 创建确认弹窗。回调在用户点 同意/拒绝 时触发，并带上弹窗本身，
     * 以便调用 {@link #rememberSelected()}。
     */
    public static CreefernTextureConfirmScreen create(AnswerHandler handler) {
        // A lambda cannot refer to the screen that is still being constructed, so this array holds
        // it and is filled right after the constructor returns.
        CreefernTextureConfirmScreen[] slot = new CreefernTextureConfirmScreen[1];
        CreefernTextureConfirmScreen s = new CreefernTextureConfirmScreen(agree -> {
            // 弹窗实例经 slot 传入回调；构造完成前收到的答复直接忽略。
            CreefernTextureConfirmScreen self = slot[0];
            if (self == null) {
                CreefernMod.LOGGER.warn("[creefern] 确认界面回调早于构造完成，忽略本次答复");
                return;
            }
            handler.onAnswer(self, agree);
        });
        // This is set before the screen is returned, so any answer given after create returns
        // finds the screen.
        slot[0] = s;
        return s;
    }

    /**
     * The body text is the message, a blank line, then the note with extra formatting appended.
     */
    private CreefernTextureConfirmScreen(BooleanConsumer callback) {
        super(callback,
                class_2561.method_43471("creefern.texture.reload.title"),
                class_2561.method_43471("creefern.texture.reload.message")
                        .method_27693("\n\n")
                        .method_10852(class_2561.method_43471("creefern.texture.reload.note")
                                .method_27692(class_124.field_1080)),
                class_2561.method_43471("creefern.texture.reload.agree"),
                class_2561.method_43471("creefern.texture.reload.deny"));
    }

    /** 在基类按钮之上给拒绝/同意按钮加悬停提示。 */
    @Override
    protected void method_37051(class_8667 linearLayout) {
        super.method_37051(linearLayout);
        // Each button field is null-checked, so a button the base layout did not build is skipped
        // rather than failing.
        if (this.field_61003 != null) {
            this.field_61003.method_47400(
                    class_7919.method_47407(class_2561.method_43471("creefern.texture.reload.deny.tooltip")));
        }
        if (this.field_61002 != null) {
            this.field_61002.method_47400(
                    class_7919.method_47407(class_2561.method_43471("creefern.texture.reload.agree.tooltip")));
        }
    }

    /** 往布局里加入带悬停提示的 "记住我的选择" 复选框，默认不勾选。 */
    @Override
    protected void method_72128() {
        // The field is reassigned here, so rememberSelected reads the box most recently built by
        // this method.
        this.remember = class_4286.method_54787(
                class_2561.method_43471("creefern.texture.reload.remember"), this.field_22793)
                .method_54793(class_7919.method_47407(
                        class_2561.method_43471("creefern.texture.reload.remember.tooltip")))
                .method_54794(false)
                .method_54788();
        this.field_61001.method_52736(this.remember);
    }

    /** 用户是否勾选了 "记住我的选择"；复选框尚未创建时为 false。 */
    public boolean rememberSelected() {
        // It returns false both before the box exists and when the box is unchecked, so a caller
        // cannot tell those two cases apart.
        return this.remember != null && this.remember.method_20372();
    }
}
