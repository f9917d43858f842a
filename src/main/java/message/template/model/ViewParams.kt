package message.template.model

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.view.intToDp
import kotlinx.serialization.Serializable
import message.template.consts.Orientation
import message.template.consts.SizeMode

/**
 * One item of a template body; the item's "type" picks the subclass by its serial name.
 */
@Serializable
sealed class ViewParams {
    abstract val action: Action2?
    abstract val width: SizeSpec
    abstract val height: SizeSpec

    /**
     * Sizes the view's layout params: fixed sizes in dp, flex sizes as fill or wrap. In a linear
     * parent a fill size along the parent's orientation shares the free space by its flex weight.
     */
    fun applyTo(context: Context, layoutParams: ViewGroup.LayoutParams, orientation: Orientation) {
        val resources = context.resources
        layoutParams.width = width.getResolvedValue().let { if (width.type == SizeMode.Fixed) resources.intToDp(it) else it }
        layoutParams.height = height.getResolvedValue().let { if (height.type == SizeMode.Fixed) resources.intToDp(it) else it }
        if (layoutParams is LinearLayout.LayoutParams) {
            val main = if (orientation == Orientation.Row) width else height
            layoutParams.weight = main.getFlexWeight()
            if (layoutParams.weight > 0f) {
                if (orientation == Orientation.Row) layoutParams.width = 0 else layoutParams.height = 0
            }
        }
    }
}
