package menu

import android.graphics.Paint
import android.widget.TextView
import theme.attrColor
import app.resources.ColorTokens

/** Styles an item row's "more info" text as a link: the link colour, underlined. */
fun TextView.setUpMoreInfo() {
    setTextColor(context.attrColor(ColorTokens.jetColorContentLink))
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}
