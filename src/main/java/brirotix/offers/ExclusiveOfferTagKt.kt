/*
 * Renders an exclusive-offer tag. The resolved offer title is shown as text inside a
 * BriroTixSignpostWithTextAndModifiableStartCorner, which is wrapped in JetBridgeTheme with true
 * as its first argument.
 */
package brirotix.offers

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.widgets.brirotix.BriroTixSignpostWithTextAndModifiableStartCorner
import app.theme3.JetThemeValues

@Composable
fun ItemExclusiveOfferTag(
    offerTitle: UiText,
    modifier: Modifier = Modifier,
) {
    JetBridgeTheme(true) {
        BriroTixSignpostWithTextAndModifiableStartCorner {
            // The caller's modifier goes on this Text and not on the signpost, so any padding or
            // size passed in affects only the label. The horizontal padding and the test tag are
            // added after the caller's modifier.
            Text(
                modifier = modifier
                    .padding(
                        horizontal = JetThemeValues.spacings.textHorizontal,
                    )
                    .testTag("EXCLUSIVE_OFFER_TEXT_TEST_TAG"),
                text = offerTitle.asString(),
                color = JetThemeValues.colors.signpostText(),
                style = JetThemeValues.typography.signpostText()
            )
        }
    }
}
