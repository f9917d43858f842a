package message.template.model

import android.view.Gravity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Align.horizontal; value is the gravity flag Align.getGravity ORs in.
 */
@Serializable
enum class HorizontalAlign(val value: Int) {
    @SerialName("left")
    Left(Gravity.START),

    @SerialName("center")
    Center(Gravity.CENTER_HORIZONTAL),

    @SerialName("right")
    Right(Gravity.END),
}
