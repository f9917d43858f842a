/*
 * Wraps a GiftingStates.invoke call as a Function2 whose invoke casts its arguments to Composer
 * and Integer and passes null first. The constructor does not keep its preview argument.
 */
package app.gifting.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public ContentLambda(GiftingStatePreview giftingStatePreview2) {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GiftingStates.invoke(null, (Composer) obj, (Integer) obj2);
    }
}
