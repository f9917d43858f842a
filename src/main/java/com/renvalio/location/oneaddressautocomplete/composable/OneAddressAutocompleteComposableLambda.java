/*
 * Wraps a preview item as a Kotlin two-argument function, so calling it renders the address
 * suggestions list preview content for that item.
 */
package com.renvalio.location.oneaddressautocomplete.composable;

import androidx.compose.runtime.Composer;

import preview2.DefaultPreviewProvider;

import kotlin.jvm.functions.Function2;

public final class OneAddressAutocompleteComposableLambda implements Function2 {
    private final DefaultPreviewProvider.PreviewItem previewItem;

    public OneAddressAutocompleteComposableLambda(DefaultPreviewProvider.PreviewItem previewItem) {
        this.previewItem = previewItem;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be a boxed Integer, which is unboxed before being passed on as
        // the changed value.
        return AddressSuggestionsKt.PreviewAddressSuggestionsListContent(this.previewItem, (Composer) composer, ((Integer) changed).intValue());
    }
}
