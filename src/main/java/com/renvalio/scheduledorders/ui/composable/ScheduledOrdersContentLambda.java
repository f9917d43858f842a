/*
 * Function2 that Compose calls with a Composer and its changed flags; it forwards both to
 * DateTimePickerBottomSheetKt.invokeDateTimePickerBottomSheetPreview with null as the first
 * argument and returns that call's result.
 */
package com.renvalio.scheduledorders.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import rewards.tiles.preview.TilesPreviewStub;

// Compose lambda; the captured preview parameter is not used.
public final class ScheduledOrdersContentLambda implements Function2 {
    public ScheduledOrdersContentLambda(final TilesPreviewStub previewStub) {
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // The cast throws ClassCastException if the second argument is not an Integer.
        return DateTimePickerBottomSheetKt.invokeDateTimePickerBottomSheetPreview(null, (Composer) composer, (java.lang.Integer) changed);
    }
}
