/*
 * A clickable rounded container that centers one bold label, limited to one line and ellipsized at
 * the end. The init block applies padding, a default background resource and a ripple wrapped
 * around that background. bind applies the ButtonViewParams and wraps the ripple again around
 * whatever background the view style leaves. setDefault sets the radius and a text color chosen by
 * theme.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.view.intToDp
import app.ui.view.setRippleBackground
import app.ui.view.setTextStyle
import message.template.consts.Orientation
import message.template.consts.Theme2
import message.template.model.ButtonViewParams
import template.ResourceIds

@SuppressLint("ViewConstructor")
open class TextButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    private val textView: TextView

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        isClickable = true
        gravity = Gravity.CENTER
        // The int 10 is passed through intToDp and used on all four sides.
        val padding = resources.intToDp(10)
        setPaddingRelative(
            padding, padding, padding, padding
        )

        setBackgroundResource(ResourceIds.sb_default_text_button_background)
        setRippleBackground(background)

        textView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setTextStyle(Typeface.BOLD)
        }.also {
            addView(it)
        }
    }

    fun bind(params: ButtonViewParams, orientation: Orientation) {
        params.applyTo(context, layoutParams, orientation)
        // The text style is optional. When it is null, the label keeps the bold style from init.
        params.textStyle?.applyTo(textView)
        // The view style can change the background, so the ripple is reapplied at the end of bind.
        // Reversing the order would lose the ripple.
        params.viewStyle.applyTo(this, true)
        // This is set every time, replacing the single-line limit from init.
        textView.maxLines = params.maxTextLines
        textView.text = params.text
        setRippleBackground(background)
    }

    internal fun setDefault(theme: Theme2) {
        // The int 6 goes through setRadiusIntSize, so it is converted like any other radius.
        setRadiusIntSize(6)
        // set text color
        val color = when (theme) {
            // The when covers both Theme2 values. The hex literals exceed Int's range, so they are
            // Long values, and toInt keeps their 32-bit ARGB pattern.
            Theme2.Light -> 0xff742ddd
            Theme2.Dark -> 0xffc2a9fa
        }.toInt()
        textView.setTextColor(color)
    }
}
