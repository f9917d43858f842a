/*
 * A rounded linear container whose stacking direction, gravity and style come from BoxViewParams;
 * it adds no children of its own.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import message.template.model.BoxViewParams
import message.template.consts.Orientation

@SuppressLint("ViewConstructor")
internal open class LinearContentView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {
    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun bindParams(params: BoxViewParams, orientation: Orientation) {
        // Two orientations meet here: params.orientation sets this box's own stacking direction,
        // while the orientation argument is only passed on to applyTo.
        setOrientation(params.orientation.value)
        params.applyTo(context, layoutParams, orientation)
        gravity = params.align.getGravity()
        params.viewStyle.applyTo(this)
    }
}
