/*
 * Forwards a Composer and an Integer to GiftingStates.invokeGiftingStates with null as the first
 * argument; arguments of other types fail with ClassCastException.
 */
package app.gifting.ui;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class DefaultContentLambda implements Function2 {
    public DefaultContentLambda(GiftingStatePreview giftingStatePreview2) {
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return GiftingStates.invokeGiftingStates(null, (Composer) obj, (Integer) obj2);
    }
}
