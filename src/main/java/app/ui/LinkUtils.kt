package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Note: The link click listener is used for handling URL navigation
 * in a way that can be customized or overridden
 *
 * For example, if the "Native" listener is used, the default URI handling
 * will be used, whereas if "Custom" is used, the listener will receive the URL.
 */
@Composable
private fun CustomLinkListenerSample() {
    // Routes clicks back through the URI handler, which opens links the same way Native does.
    val uriHandler = LocalUriHandler.current
    val listener = customLinkListener { url ->
        uriHandler.openUri(url)
    }

    // Link click listener is injected into the link annotation.
    val annotatedString =
        StyledString.fromHtml2(
            "Visit our <a href=\"http://company.example\">website</a> for more info.",
            listener
        )
    Text(
        text = annotatedString.getText(),
    )
}

private val boldStyle = SpanStyle(
    fontWeight = FontWeight.Bold
)

private val underlineLinkStyle = SpanStyle(
    fontWeight = FontWeight.Bold,
    textDecoration = TextDecoration.Underline

)

private val noUnderlineLinkStyle = SpanStyle(
    fontWeight = FontWeight.Bold,
    textDecoration = TextDecoration.None
)

fun customLinkListener(block: (url: String) -> Unit): LinkClickListener =
    LinkClickListener.Custom(block)

/**
 * Returns one shared instance instead of building a new style per call.
 */
fun getBoldStyle(): SpanStyle = boldStyle

fun String.createLinkAnnotation(linkClickListener: LinkClickListener) =
    buildLinkAnnotation(this, linkClickListener)

fun String.toStyledString() = StyledString(this)

private fun buildLinkAnnotation(
    url: String,
    linkClickListener: LinkClickListener
): LinkAnnotation.Url {
    return LinkAnnotation.Url(
        url,
        TextLinkStyles(underlineLinkStyle, noUnderlineLinkStyle, noUnderlineLinkStyle, noUnderlineLinkStyle),
        linkInteractionListener =
        if (linkClickListener is LinkClickListener.Custom) {
            // Captures this url, so each link reports its own target.
            LinkInteractionListener { linkClickListener.openUrl(url) }
        } else {
            // Native -> Use native handling
            null
        }

    )
}
