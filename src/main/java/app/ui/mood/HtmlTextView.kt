/*
 * Extends VisibilityListener with ways to set HTML text, whose images are resolved by the given
 * Html.ImageGetter, or plain paragraph text, to clear the text and to show a drawable spec with an
 * optional bitmap.
 */
package app.ui.mood

import android.graphics.Bitmap
import android.text.Html
import graphics.DrawableFactory
import ui.listener.VisibilityListener

internal interface HtmlTextView : VisibilityListener {
    fun setHtmlText(text: String, imageGetter: Html.ImageGetter)
    fun clearText()
    fun setParagraphText(text: String)
    fun showDrawable(drawable: DrawableFactory.DrawableSpec, bitmap: Bitmap?)
}
