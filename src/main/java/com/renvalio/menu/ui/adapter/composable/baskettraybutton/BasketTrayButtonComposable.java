/*
 * Wraps a basket tray preview parameter and a button type as a two-argument Kotlin function.
 * invoke casts its arguments to Composer and Integer, so other types throw ClassCastException. It
 * then passes all four values to renderButtonPreview and returns that call's result.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class BasketTrayButtonComposable implements Function2 {
    public final int buttonType;
    private final BasketTrayBannerPreviewParameter basketTrayBannerPreviewParameter;

    public BasketTrayButtonComposable(BasketTrayBannerPreviewParameter basketTrayBannerPreviewParameter, int buttonType) {
        this.basketTrayBannerPreviewParameter = basketTrayBannerPreviewParameter;
        this.buttonType = buttonType;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return BasketTrayButtonPreviewParameterProviderKt.renderButtonPreview(this.basketTrayBannerPreviewParameter, this.buttonType, (Composer) composer, (Integer) changed);
    }
}
