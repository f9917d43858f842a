/*
 * Holds optional text styling decoded from template data and applies whichever parts are set to a
 * TextView; a null field leaves that view property untouched.
 */
package message.template.model

import android.util.TypedValue
import android.widget.TextView
import app.ui.view.setTextStyle
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import message.template.consts.FontWeight2
import mfa.serialization.ColorIntSerializer

@Serializable
@SerialName("com.sendbird.message.template.model.TextStyle")
public data class TextStyle2(
    val size: Int? = null,
    @Serializable(with = ColorIntSerializer::class)
    val color: Int? = null,
    val weight: FontWeight2? = null,
) {
    // Internal functions
    internal fun applyTo(view: TextView) = apply {
        // Size is set in scaled pixels, so a size of 14 becomes 14sp and follows the user's font
        // scale.
        size?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat()) }
        color?.let { view.setTextColor(it) }
        weight?.let { view.setTextStyle(it.value) }
    }
}
