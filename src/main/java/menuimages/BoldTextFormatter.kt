package menuimages

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

// Utilities to parse text containing [ ] markers and convert
// them into Compose AnnotatedString with appropriate font weight styling.

/**
 * Formats text with [ ] markers into AnnotatedString with bold styling.
 */
fun formatBoldText(text: String): AnnotatedString = buildAnnotatedString {
    // The text must contain "[" before "]". If either is missing, an index is -1 and substring
    // throws.
    val openBracketIndex = text.indexOf(OPEN_BRACKET)
    val closeBracketIndex = text.indexOf(CLOSE_BRACKET)

    // Only the first bracket pair is styled. Later brackets stay as plain text.
    append(text.substring(0, openBracketIndex))

    withStyle(
        style = SpanStyle(
            fontWeight = FontWeight.Bold
        )
    ) {
        append(text.substring(openBracketIndex + OPEN_BRACKET.length, closeBracketIndex))
    }

    append(text.substring(closeBracketIndex + CLOSE_BRACKET.length, text.length))
}

/**
 * Formats text with [ ] markers into AnnotatedString with bold styling and specified color.
 */
fun formatBoldTextWithColor(text: String, color: Color): AnnotatedString = buildAnnotatedString {
    // This has the same precondition as formatBoldText: one "[" before a "]", or substring throws.
    val openBracketIndex = text.indexOf(OPEN_BRACKET)
    val closeBracketIndex = text.indexOf(CLOSE_BRACKET)
    append(text.substring(0, openBracketIndex))

    withStyle(
        style = SpanStyle(
            color = color,
            fontWeight = FontWeight.Bold
        )
    ) {
        // Color and bold apply only to the text between the markers.
        append(text.substring(openBracketIndex + OPEN_BRACKET.length, closeBracketIndex))
    }

    append(text.substring(closeBracketIndex + CLOSE_BRACKET.length, text.length))
}
private const val OPEN_BRACKET = "["
private const val CLOSE_BRACKET = "]"
