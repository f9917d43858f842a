package message.template.consts

import android.graphics.Typeface
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A text's "weight" (TextStyle2); value is the Typeface style it sets.
 */
@Serializable
enum class FontWeight2(val value: Int) {
    @SerialName("normal")
    Normal(Typeface.NORMAL),

    @SerialName("bold")
    Bold(Typeface.BOLD),
}
