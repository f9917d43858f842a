/*
 * Sets a TextView's text to the spannable that SpannableFormatter.strikethrough builds from the
 * string and returns the same view for chaining.
 */
package app.text2

import android.text.SpannableString
import android.widget.TextView
import app.linkify.SpannableFormatter

fun TextView.setSpannedText(text: String): TextView {
    this.text = SpannableFormatter.buildSpannable {
        createSpannable(text)
    }
    return this
}

private fun createSpannable(
    text: String,
): SpannableString = SpannableFormatter.strikethrough(text)
