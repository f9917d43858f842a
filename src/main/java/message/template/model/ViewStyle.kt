package message.template.model

import android.view.View
import app.ui.view.intToDp
import kotlinx.serialization.Serializable
import mfa.serialization.ColorIntSerializer
import ui.outline.BorderStyle

/**
 * A template view's "viewStyle": background colour, corner radius and border (dp), padding and
 * margin. Unset fields leave the view as it is.
 */
@Serializable
data class ViewStyle(
    @Serializable(with = ColorIntSerializer::class) val backgroundColor: Int? = null,
    val cornerRadius: Int? = null,
    val borderWidth: Int? = null,
    @Serializable(with = ColorIntSerializer::class) val borderColor: Int? = null,
    val padding: Padding? = null,
    val margin: Margin? = null,
) {
    /**
     * The border is drawn only when hasBorder is set and the view draws its own outline (BorderStyle).
     */
    fun applyTo(view: View, hasBorder: Boolean = false) {
        backgroundColor?.let { view.setBackgroundColor(it) }
        padding?.applyTo(view)
        margin?.applyMargins(view)
        if (view is BorderStyle) {
            cornerRadius?.let { view.setRadiusIntSize(it) }
            if (hasBorder && borderWidth != null) {
                view.setBorder(view.context.resources.intToDp(borderWidth), borderColor ?: 0)
            }
        }
    }
}
