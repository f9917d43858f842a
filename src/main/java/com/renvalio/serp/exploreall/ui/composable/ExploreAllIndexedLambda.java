/*
 * Function2 that forwards null, the stored index, the Composer and changed flags to
 * invokeExploreAllCarouselLayoutPreview and returns its result.
 */
package com.renvalio.serp.exploreall.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Compose lambda; the captured preview parameter is not used.
public final class ExploreAllIndexedLambda implements Function2 {
    /**
     * Fixed at construction; each invoke passes it through unchanged.
     */
    public final int index;

    public ExploreAllIndexedLambda(final ExploreAllCarouselPreviewParameter previewParameter, int index) {
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // Throws ClassCastException if the second argument is not an Integer.
        return ExploreAllCarouselLayoutKt.invokeExploreAllCarouselLayoutPreview(null, this.index, (Composer) composer, (java.lang.Integer) changed);
    }
}
