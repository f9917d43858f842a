package com.renvalio.location.oneaddressautocomplete.composable;

import androidx.compose.runtime.Composer;

import preview2.DefaultPreviewProvider;

import kotlin.jvm.functions.Function2;

public final class OneAddressAutocompleteComposableLambda implements Function2 {
    public OneAddressAutocompleteComposableLambda(DefaultPreviewProvider.PreviewItem previewItem) {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return AddressSuggestionsKt.PreviewAddressSuggestionsListContent(null, (Composer) composer, ((Integer) changed).intValue());
    }
}
