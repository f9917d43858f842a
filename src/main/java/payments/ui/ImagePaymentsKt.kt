/*
 * Draws a drawable resource as an image, and swaps it for a shimmering placeholder while the
 * LocalPaymentOptionsFlag composition local is true.
 */
package payments.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import locals.LocalPaymentOptionsFlag
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun ImagePayments(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.None,
    contentDescription: String? = null
) {
    // The placeholder is chained after wrapContentSize, so it covers the image's own measured
    // bounds inside any larger size the caller's modifier sets. The scale defaults to
    // ContentScale.None, which draws the drawable at its intrinsic size.
    Image(
        painter = painterResource(resId),
        contentDescription = contentDescription,
        // Shows a shimmering placeholder instead of the image while the flag is set
        modifier = modifier
            .wrapContentSize()
            .placeholder(
                visible = LocalPaymentOptionsFlag.current,
                highlight = PlaceholderHighlight.shimmer()
            ),
        contentScale = scale
    )
}
