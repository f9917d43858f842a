/*
 * Hosts one template view and caps its measured width. populate removes any existing children and
 * adds the view that TemplateViewFactory.createLayout builds, passing both listeners through to
 * it. onMeasure measures normally first. If the result is wider than maxWidth, it measures again
 * with an exact width of maxWidth. The init block sets a transparent background, a zero corner
 * radius and MATCH_PARENT by WRAP_CONTENT layout params.
 */
package message.template.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.ui.action.ViewParamsListener
import message.template.consts.Theme2
import message.template.model.TemplateParams
import template.TemplateViewFactory

class MaxWidthLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    autoAdjustHeightWhenInvisible: Boolean = true
) : RoundedLinearLayout(context, attrs, defStyle, autoAdjustHeightWhenInvisible) {

    /**
     * Int.MAX_VALUE means no cap. The value is only read during measuring, so a change shows up
     * after the next layout pass.
     */
    var maxWidth = Int.MAX_VALUE

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        radius = 0f
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    @Synchronized
    @Throws(Exception::class)
    fun populate(
        params: TemplateParams,
        theme: Theme2,
        onViewCreated: ViewParamsListener? = null,
        onChildViewCreated: ViewParamsListener? = null
    ) {
        // Clearing first keeps at most one child, so calling populate again replaces the view
        // instead of stacking a second one.
        if (childCount != 0) {
            removeAllViews()
        }
        addView(
            TemplateViewFactory.createLayout(
                context,
                theme,
                params,
                onViewCreated,
                onChildViewCreated
            )
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var w = measuredWidth
        if (w > maxWidth) {
            w = maxWidth
            // Example: if the first pass gives 1200 and maxWidth is 800, the children are measured
            // again with EXACTLY 800, so their content lays out at the capped width.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        }
        // The height comes from the second pass when one ran, because children may grow taller at
        // the narrower width.
        setMeasuredDimension(w, measuredHeight)
    }
}
