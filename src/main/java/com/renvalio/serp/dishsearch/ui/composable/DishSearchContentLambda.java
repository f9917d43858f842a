/*
 * Function2 that passes the Composer and changed flags to
 * DishSearchSuggestionsScreenLayoutKt.previewContent with null first, then returns Unit.
 */
package com.renvalio.serp.dishsearch.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

// Compose lambda; the captured preview parameter is not used.
public final class DishSearchContentLambda implements Function2 {
    public DishSearchContentLambda(final SuggestionsPreviewParameter previewParameter) {
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composer, java.lang.Object changed) {
        DishSearchSuggestionsScreenLayoutKt.previewContent(null, (Composer) composer, (java.lang.Integer) changed);
        // Unit is returned whatever previewContent produces.
        return kotlin.Unit.INSTANCE;
    }
}
