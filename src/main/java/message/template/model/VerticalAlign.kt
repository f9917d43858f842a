package message.template.model

import android.view.Gravity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Align.vertical; value is the gravity flag Align.getGravity ORs in.
 */
@Serializable
enum class VerticalAlign(val value: Int) {
    @SerialName("top")
    Top(Gravity.TOP),

    @SerialName("center")
    Center(Gravity.CENTER_VERTICAL),

    @SerialName("bottom")
    Bottom(Gravity.BOTTOM),
}
