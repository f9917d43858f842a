package message.template.model

import android.view.View
import app.ui.view.intToDp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes view padding
 */
@Serializable
@SerialName("com.sendbird.message.template.model.Padding")
data class Padding(
    val top: Int = 0,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0
) {
    /** applies this padding to the view as relative padding (left as start, right as end) */
    fun applyTo(view: View) {
        val res = view.context.resources
        // Values are in dp and converted to pixels here; in right-to-left layouts, left becomes
        // the right-side padding.
        view.setPaddingRelative(
            res.intToDp(left),
            res.intToDp(top),
            res.intToDp(right),
            res.intToDp(bottom)
        )
    }
}
