/*
 * Stores four serializable margin values and applies them to a view inside a LinearLayout,
 * converting each through intToDp before setting the layout params.
 */
package message.template.model

import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import app.ui.view.intToDp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.Margin")
data class Margin(
    private val top: Int = 0,
    private val bottom: Int = 0,
    private val left: Int = 0,
    private val right: Int = 0
) {
    fun applyMargins(view: View) {
        val resources = view.context.resources
        // The cast throws if the view's params are not LinearLayout.LayoutParams.
        val params = view.layoutParams as LinearLayout.LayoutParams
        params.topMargin = resources.intToDp(top)
        params.bottomMargin = resources.intToDp(bottom)
        // Left and right map to start and end, so they swap sides in right-to-left layouts.
        params.marginStart = resources.intToDp(left)
        params.marginEnd = resources.intToDp(right)
        // Setting the params again makes the view lay out again with the new margins.
        view.layoutParams = params
    }
}
