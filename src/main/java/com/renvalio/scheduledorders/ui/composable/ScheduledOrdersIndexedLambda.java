/*
 * Function2 that Compose calls with a Composer and changed flags, forwarding them plus the stored
 * index to invokeDateTimePickerBottomSheetPreviewWithFlags with null as the first argument.
 */
package com.renvalio.scheduledorders.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import rewards.tiles.preview.TilesPreviewStub;

// Compose lambda; the captured preview parameter is not used.
public final class ScheduledOrdersIndexedLambda implements Function2 {
    /**
     * Fixed at construction and passed as the second argument on every invoke.
     */
    public final int index;

    public ScheduledOrdersIndexedLambda(final TilesPreviewStub previewStub, int index) {
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // The second invoke argument is cast to Integer, so anything else throws
        // ClassCastException.
        return DateTimePickerBottomSheetKt.invokeDateTimePickerBottomSheetPreviewWithFlags(null, this.index, (Composer) composer, (java.lang.Integer) changed);
    }
}
