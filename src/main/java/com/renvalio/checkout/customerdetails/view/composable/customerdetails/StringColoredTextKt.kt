package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.theme3.AppTheme

/**
 * Renders the first `<color>...</color>` section of the string in bold with the highlight colour;
 * the tags themselves are dropped. Strings without tags are returned unchanged.
 */
@Composable
fun String.toColoredText(): AnnotatedString = let { str ->
    val regex = Regex("<color>(.*?)</color>")
    // find returns only the first match, so "Pay <color>£5</color> now" becomes "Pay ", a bold
    // highlighted "£5", then " now".
    val matchResult = regex.find(str)
    buildAnnotatedString {
        matchResult?.let {
            append(str.substringBefore("<color>"))
            val color = AppTheme.colors.textHighlight
            withStyle(
                SpanStyle(
                    color = color,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(it.groupValues[1])
            }
            // Text after the first closing tag is appended as is, so any later tag pairs stay in
            // the output.
            append(str.substringAfter("</color>"))
        } ?: append(str)
    }
}
