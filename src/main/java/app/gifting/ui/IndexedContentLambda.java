/*
 * Keeps the index given at construction and passes it to GiftingStates.recomposeLayoutPreview,
 * together with null, the Composer and the Integer from invoke. The preview argument is not kept.
 */
package app.gifting.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IndexedContentLambda implements Function2 {
    public final int $index;

    public IndexedContentLambda(GiftingStatePreview giftingStatePreview2, int i) {
        this.$index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GiftingStates.recomposeLayoutPreview(null, this.$index, (Composer) obj, (Integer) obj2);
    }
}
