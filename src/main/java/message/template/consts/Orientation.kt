package message.template.consts

import android.widget.LinearLayout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A box's "layout": its items in a row or a column; value is the LinearLayout orientation.
 */
@Serializable
enum class Orientation(val value: Int) {
    @SerialName("row")
    Row(LinearLayout.HORIZONTAL),

    @SerialName("column")
    Column(LinearLayout.VERTICAL),
}
