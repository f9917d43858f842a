package app.linkify

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan

object SpannableFormatter {

    private fun CharSequence.applySpan(span: Any): SpannableString {
        // A String is wrapped and a SpannableString is changed in place; any other CharSequence,
        // such as a SpannedString, is copied with its spans.
        val spannableString = when (val str = this) {
            is String -> SpannableString(str)
            is SpannableString -> str
            else -> SpannableString(str)
        }
        // The span covers the whole text.
        spannableString.setSpan(
            span,
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return spannableString
    }

    fun buildSpannable(func: () -> SpannableString): SpannableString = func.invoke()

    fun strikethrough(s: CharSequence): SpannableString =
        s.applySpan(StrikethroughSpan())
}
