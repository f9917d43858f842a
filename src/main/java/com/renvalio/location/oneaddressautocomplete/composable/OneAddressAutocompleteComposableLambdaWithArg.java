package com.renvalio.location.oneaddressautocomplete.composable;

import androidx.compose.runtime.Composer;

import preview2.DefaultPreviewProvider;

import kotlin.jvm.functions.Function2;

public final class OneAddressAutocompleteComposableLambdaWithArg implements Function2 {
    /**
     * Captured at construction and passed unchanged to every invocation.
     */
    public final int capturedArgument;

    public OneAddressAutocompleteComposableLambdaWithArg(DefaultPreviewProvider.PreviewItem previewItem, int capturedArgument) {
        this.capturedArgument = capturedArgument;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return AddressSuggestionsKt.PreviewAddressSuggestionsListRecompose(null, this.capturedArgument, (Composer) composer, ((Integer) changed).intValue());
    }
}
