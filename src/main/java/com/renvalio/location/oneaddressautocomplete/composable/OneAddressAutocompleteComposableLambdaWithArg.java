/*
 * Wraps a preview item and an int as a Kotlin two-argument function that renders the address
 * suggestions recompose preview with both values.
 */
package com.renvalio.location.oneaddressautocomplete.composable;

import androidx.compose.runtime.Composer;

import preview2.DefaultPreviewProvider;

import kotlin.jvm.functions.Function2;

public final class OneAddressAutocompleteComposableLambdaWithArg implements Function2 {
    /**
     * Fixed at construction and passed unchanged to every invoke call.
     */
    public final int capturedArgument;

    private final DefaultPreviewProvider.PreviewItem previewItem;

    public OneAddressAutocompleteComposableLambdaWithArg(DefaultPreviewProvider.PreviewItem previewItem, int capturedArgument) {
        this.previewItem = previewItem;
        this.capturedArgument = capturedArgument;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer makes the cast throw a ClassCastException, and
        // a null one throws a NullPointerException on unboxing.
        return AddressSuggestionsKt.PreviewAddressSuggestionsListRecompose(this.previewItem, this.capturedArgument, (Composer) composer, ((Integer) changed).intValue());
    }
}
