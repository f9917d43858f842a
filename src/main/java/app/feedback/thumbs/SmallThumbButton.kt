/*
 * Maps one up/down flag onto the shared small action button, picking both the thumb icon and the
 * card variant from it, and adds previews of its states. Both previews run inside JetPreview,
 * which wraps content in JetTheme with darkTheme fixed to false and a full-width Surface. The
 * interactive preview holds two remembered booleans and uses each one to disable the opposite
 * button, so only one vote can be switched on at a time.
 */
package app.feedback.thumbs

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetTheme
import com.privomex.assistant.sdk.ui.realtime.cards.CardVariant
import com.privomex.assistant.sdk.ui.realtime.cards.SmallActionButton
import drawables.PieIconIds

/**
 * Shared preview wrapper; the Surface gives previewed buttons a themed background and the full
 * available width.
 */
@Composable
private fun JetPreview(content: @Composable () -> Unit) {
    JetTheme(darkTheme = false) {
        Surface(Modifier.fillMaxWidth()) { content() }
    }
}

/**
 * Stateless: it keeps no vote state of its own, so callers own enabled and react in onClick, and
 * size defaults to 40.dp before being handed on.
 */
@Composable
fun SmallThumbButton(
    contentDescription: String,
    isDown: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    onClick: () -> Unit
) {
    // The same isDown flag picks both icon and variant, so the two can never disagree.
    SmallActionButton(
        contentDescription = contentDescription,
        icon = if (isDown) PieIconIds.ic_pie_gestures_thumbs_down
                 else PieIconIds.ic_pie_gestures_thumbs_up,
        enabled = enabled,
        modifier = modifier,
        size = size,
        // Subdued for the thumbs-down button, Brand for the thumbs-up button
        variant = if (isDown) CardVariant.Subdued else CardVariant.Brand,
        onClick = onClick
    )
}

// ---- Preview ----

@Preview(name = "SmallThumbButton — States (Light)")
@Preview(
    name = "SmallThumbButton — States (Dark)",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
/**
 * Static column of the four combinations of isDown and enabled, spaced 12.dp apart; the clicks do
 * nothing.
 */
@Composable
private fun SmallThumbButton_States_Preview() =
    JetPreview {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Upvote not selected
            SmallThumbButton(
                contentDescription = "Upvote",
                isDown = false,
                enabled = true,
                onClick = { }
            )
            // Upvote disabled
            SmallThumbButton(
                contentDescription = "Upvote disabled",
                isDown = false,
                enabled = false,
                onClick = { }
            )

            // Downvote not selected
            SmallThumbButton(
                contentDescription = "Downvote",
                isDown = true,
                enabled = true,
                onClick = { }
            )
            // Downvote disabled
            SmallThumbButton(
                contentDescription = "Downvote disabled",
                isDown = true,
                enabled = false,
                onClick = { }
            )
        }
    }

@Preview(name = "SmallThumbButton — Interactive Bar (Light)", showBackground = true)
@Preview(name = "SmallThumbButton — Interactive Bar (Dark)", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun SmallThumbButton_Interactive_Preview() {
    JetPreview {
        // remember keeps both flags across recompositions, and assigning them through the delegate
        // triggers recomposition, which recomputes each button's enabled value.
        var isUpvoted by remember { mutableStateOf(false) }
        var isDownvoted by remember { mutableStateOf(false) }

        // Trace: both flags start false, so both buttons are enabled; tap Upvote and isUpvoted
        // becomes true, disabling Downvote; tap Upvote again and both are enabled once more.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Upvote button
            SmallThumbButton(
                contentDescription = "Upvote",
                isDown = false,
                enabled = !isDownvoted, // Disable if downvoted
                onClick = {
                    // Toggle the upvote state
                    // If it was upvoted, it's now not upvoted.
                    // If it wasn't upvoted, it is now upvoted.
                    isUpvoted = !isUpvoted
                }
            )

            // Downvote button
            SmallThumbButton(
                contentDescription = "Downvote",
                isDown = true,
                enabled = !isUpvoted, // Disable if upvoted
                onClick = {
                    // Toggle the downvote state
                    // If it was downvoted, it's now not downvoted.
                    // If it wasn't downvoted, it is now downvoted.
                    isDownvoted = !isDownvoted
                }
            )
        }
    }
}
