/*
 * Builds the deposit info subtitle as one AnnotatedString: the resource text up to its
 * placeholder, a space, underlined link text marked by a string annotation, then a full stop. It
 * reads string resources, so it must be called during composition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.renvalio.app.R.string as StringRes

@Composable
fun depositInfoAnnotatedString(): AnnotatedString {
    return buildAnnotatedString {
        // Keep only the text before the placeholder; the link text is appended after it
        append(stringResource(id = StringRes.customer_details_form_label_deposit_info_subtitle_ie)
            .split("%1\$s")[0])

        append(" ")

        // A click handler can find the link's character range by the "TAG_TEXT_URL" tag; pop ends
        // the range after the link text.
        pushStringAnnotation(tag = "TAG_TEXT_URL", annotation = "TAG_TEXT_URL")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(stringResource(id = StringRes.customer_details_form_label_deposit_info_link_text_ie))
        }
        pop()

        // Appended after pop, so the full stop is neither underlined nor annotated.
        append(".")
    }
}
