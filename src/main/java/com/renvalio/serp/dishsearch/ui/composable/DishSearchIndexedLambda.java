/*
 * Function2 that passes null, the stored index, the Composer and changed flags to
 * DishSearchSuggestionsScreenLayoutKt.previewEntry, then returns Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Compose lambda; the captured preview parameter is not used.
public final class DishSearchIndexedLambda implements Function2 {
    /**
     * Set once in the constructor and forwarded unchanged on every invoke.
     */
    public final int index;

    public DishSearchIndexedLambda(final SuggestionsPreviewParameter previewParameter, int index) {
        this.index = index;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        // Throws ClassCastException if the second argument is not an Integer.
        DishSearchSuggestionsScreenLayoutKt.previewEntry(null, this.index, (Composer) composer, (java.lang.Integer) changed);
        return kotlin.Unit.INSTANCE;
    }
}
