/*
 * Builds a legal footer from a string resource that takes the given scheme as its format argument.
 * It parses the formatted text as HTML into an AnnotatedString with underlined links and shows it
 * as full-width footnote text tagged for tests. The preview draws the preview content from
 * LegalFooterComposables inside JetBridgeTheme.
 */
package compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import resources.AuthStringIds
import app.theme3.JetThemeValues

@Composable
internal fun LegalFooter(
    intentFilterSchemeString: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center
) {
    // fromHtml applies this style to every link span it creates, so each link in the footer is
    // underlined.
    val linkDecorationStyles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline))
    val footer = AnnotatedString.fromHtml(
        htmlString = stringResource(
            AuthStringIds.auth_label_terms_conditions_login,
            intentFilterSchemeString
        ),
        linkStyles = linkDecorationStyles
    )
    // fillMaxWidth gives the text the whole row, so textAlign has room to take effect; the test
    // tag lets UI tests find this node.
    Text(
        text = footer,
        modifier = modifier
            .fillMaxWidth()
            .testTag("legal_footer"),
        style = JetThemeValues.typography.footnote,
        textAlign = textAlign
    )
}

@Composable
@Preview
private fun LegalFooterPreview() {
    JetBridgeTheme(true) {
        LegalFooterComposables.previewContent()
    }
}
