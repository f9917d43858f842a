/*
 * Draws a fees information heading: a row holding the given title and, in the full layout, a small
 * info icon button whose suspend callback runs in a coroutine tied to the composable. The compact
 * layout instead adds side and top padding, a small clipped shape and a skeleton effect, and drops
 * the icon, while the full layout only clips to a large shape. Two previews render the full layout
 * in the default and night UI modes.
 */
package restaurantlist.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.AppTheme
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import kotlinx.coroutines.launch

@Composable
internal fun UnderstandingFees(
    onFeesInfoIconClicked: suspend () -> Unit,
    infoSectionTitle: String,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
) {

    // This scope follows the composable's lifetime, so a callback launched from a click is
    // cancelled if the composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // The caller's modifier comes first, so its own size or padding applies before the full-width
    // rule and the branch-specific padding and clip.
    val fullWidthModifier = modifier.fillMaxWidth()
    // The padded and clipped chain is appended to the full-width modifier
    val baseModifier =
        if (isCompact) {
            // Padding comes before the clip, so the clip shape covers only the area inside the
            // start, end and top padding, and the bottom stays flush.
            fullWidthModifier.then(
                Modifier.padding(
                    start = AppTheme.spacings.small,
                    end = AppTheme.spacings.medium,
                    top = AppTheme.spacings.medium
                ).clip(AppTheme.shapes.small)
            )
        } else {
            // A zero top padding changes no size, so only the large-shape clip has an effect here.
            fullWidthModifier.then(
                Modifier.padding(top = 0.dp)
                    .clip(AppTheme.shapes.large)
            )
        }
    // The skeleton effect is chained after padding and clip and only in compact mode, so the full
    // layout gets no placeholder styling.
    val contentModifier = if (isCompact) baseModifier.skeleton(BadgeShape.Text, true) else baseModifier

    // The whole column, title included, is exposed to accessibility services as a single heading.
    Column(
        modifier = contentModifier.semantics { heading() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This fixed 12 dp gap sits above the row and does not follow the theme spacings used
        // elsewhere.
        Spacer(modifier = Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.Top) {
            Spacer(Modifier.width(AppTheme.spacings.large))
            // With fill = false, the weight only caps the width. When the icon is shown, the text
            // may take up to 0.82 / 0.90, about 91 percent, of the space left after the spacers,
            // but it shrinks to fit shorter content. In compact mode it may take all of that
            // space.
            Text(
                text = infoSectionTitle,
                modifier = Modifier
                    .testTag("understanding_fee_message")
                    .weight(0.82f, fill = false),
                color = AppTheme.colors.textDefault,
                style = AppTheme.typography.body,
            )
            // Only the full layout gets the info button; compact mode offers no way to open fee
            // info.
            if (!isCompact) {
                Spacer(Modifier.width(4.dp))
                // The click only launches the suspend callback in the remembered scope, so the
                // handler returns at once, and each repeated click starts another coroutine.
                IconButton(
                    onClick = { coroutineScope.launch { onFeesInfoIconClicked() } },
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Top)
                        .weight(0.08f, fill = false),
                    content = { Icon(imageVector = Icons.Outlined.Info, contentDescription = null) }
                )
            }
        }
    }
}

/**
 * Both previews use the default non-compact layout with a callback that does nothing.
 */
@Preview("DMCCA Header", showBackground = true)
@Preview("DMCCA Header Dark Mode", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UnderstandingFeesPreview() {
    JetBridgeTheme(
        true,
        content = {
            UnderstandingFees(
                onFeesInfoIconClicked = {},
                infoSectionTitle = "Understanding fees",
            )
        }
    )
}
