/*
 * Captures arguments for TextInputKt.showVisibilityToggle so the call can run later as a
 * two-argument Compose function of a Composer and change flags.
 */
package com.privomex.pie2.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentLambda implements Function2 {

    public final PieTextInputTokens.Colors buttonConfig;

    public final Function0 onClick;

    public final boolean enabled;

    public final ButtonState2 colors;

    public final int flags;

    /**
     * buttonColors is stored as buttonConfig, and componentStateMap is stored as colors.
     */
    public ButtonContentLambda(PieTextInputTokens.Colors buttonColors, ImmutableComponent buttonTheme, Function0 onClick, boolean enabled, ButtonState2 componentStateMap, int flags) {
        this.buttonConfig = buttonColors;
        this.onClick = onClick;
        this.enabled = enabled;
        this.colors = componentStateMap;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is passed as null; the casts throw ClassCastException unless invoke
        // receives a Composer and an Integer.
        return TextInputKt.showVisibilityToggle(this.buttonConfig, null, this.onClick, this.enabled, this.colors, this.flags, (Composer) composer, (Integer) changed);
    }
}
