/*
 * A rounded container holding one AppCompatTextView that fills it and ellipsizes at the end. bind
 * applies the TextViewParams in this order: layout params for the given orientation, view style on
 * the container, text style on the text, one gravity value for both gravity and text alignment, an
 * optional line limit, and the text itself. setTextAppearance forwards a style resource to the
 * inner text view.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import app.ui.view.setTextAlignmentFromGravity
import app.ui.view.setTextAppearanceRes
import message.template.consts.Orientation
import message.template.model.TextViewParams

@SuppressLint("ViewConstructor")
open class SingleTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    private val textView: TextView

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )

        // The end ellipsis only appears once the line count is limited. That happens in bind, and
        // only when maxTextLines is non-null.
        textView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }.also {
            addView(it)
        }
    }

    fun bind(params: TextViewParams, orientation: Orientation) {
        // The layout params passed here are those currently set on the view: the WRAP_CONTENT pair
        // from init unless replaced since.
        params.applyTo(context, layoutParams, orientation)
        params.viewStyle.applyTo(this)
        params.textStyle.applyTo(textView)
        textView.gravity = params.align.getGravity()
        // Both calls use the same gravity, so the text's gravity and text alignment agree.
        textView.setTextAlignmentFromGravity(params.align.getGravity())
        params.maxTextLines?.let { textView.maxLines = it }
        textView.text = params.text
    }

    fun setTextAppearance(@StyleRes resId: Int) {
        textView.setTextAppearanceRes(context, resId)
    }
}
