/*
 * Draws text in which chosen substrings become underlined, clickable links. TextWithLinks builds
 * an AnnotatedString with buildLinkedText and renders it with theme colors. Each (text, handler)
 * pair is matched against the input by an exact search. A preview shows the result.
 */
package app.ui.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import app.theme3.AppTheme
import app.theme.JetBridgeTheme

@Composable
fun TextWithLinks(
  input: String,
  style: TextStyle,
  links: List<Pair<String, () -> Unit>>,
  modifier: Modifier = Modifier,
) {
  val annotatedText =
    buildLinkedText(
      input,
      links,
    )
  Text(
    text = annotatedText,
    modifier = modifier,
    color = AppTheme.colors.textColor,
    style = style.copy(color = AppTheme.colors.textStyleColor),
  )
}

// Underlines the first occurrence of each link text and makes it clickable.
private fun buildLinkedText(
  input: String,
  links: List<Pair<String, () -> Unit>>,
) = buildAnnotatedString {
  append(input)
  links.forEach { (link, onClick) ->
    val linkOffset = input.indexOf(link)
    // A missing substring is skipped silently rather than failing.
    if (linkOffset >= 0) {
      val linkStart = linkOffset
      val linkEnd = linkStart + link.length
      val circleClip =
        LinkAnnotation.Clickable(
          tag = link,
          styles = TextLinkStyles(style = SpanStyle(textDecoration = TextDecoration.Underline)),
          linkInteractionListener = { onClick() },
        )
      // Repeated or overlapping link texts add separate annotations over the same first match.
      addLink(circleClip, start = linkStart, end = linkEnd)
    }
  }
}

@Composable
@Preview(showBackground = true)
private fun TextWithContactUsLinkPreview() {
  // Renders the sample with the themed colors and typography.
  JetBridgeTheme(true) {
    ContactUsLinkSingletons.linkLambda()
  }
}
