/*
 * Keeps one composable lambda that draws CrossSellCardHeader with fixed values, marked
 * age-restricted and with quick add enabled.
 */
package app.basket.crosssell

import androidx.compose.runtime.Composable
import com.renvalio.imageprovider.DishImageRequest

object CrossSellCardHeaderSingletons {
    /**
     * The URI compiler returns each request's urlTemplate unchanged, and the quick-add callback
     * ignores taps.
     */
    val crossSellCardHeaderLambda: @Composable (() -> Unit) = {
        CrossSellCardHeader(
            uri = "https://images.example/image/upload/c_fill,f_auto/v1/uk/dishes/100899/flamin-wrap.jpg",
            name = "Chicken Mac Muffin",
            compileUriTemplate = { request: DishImageRequest -> request.urlTemplate },
            isAgeRestricted = true,
            isQuickAddEnabled = true,
            onQuickAdd = {
                /* do nothing */
            },
        )
    }
}
