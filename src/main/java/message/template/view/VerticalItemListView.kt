/*
 * Stacks template items vertically inside a rounded container, each rendered by a
 * MaxWidthLinearLayout, with blank spacer views between them. bindParams applies layout and style
 * from CascadeViewParams first. It then appends one item view per entry plus a spacer after every
 * entry but the last, so n items (n ≥ 1) add 2n − 1 children.
 */
package message.template.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.ui.action.ViewParamsListener
import app.ui.view.intToDp
import message.template.model.CascadeViewParams
import message.template.consts.Orientation
import message.template.consts.Theme2

@SuppressLint("ViewConstructor")
internal open class VerticalItemListView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedLinearLayout(context, attrs, defStyleAttr) {

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
    }

    fun bindParams(
        params: CascadeViewParams,
        theme: Theme2,
        orientation: Orientation,
        onChildViewCreated: ViewParamsListener?
    ) {
        params.applyTo(context, layoutParams, orientation)
        params.viewStyle.applyTo(this)
        // lastIndex is -1 for an empty list, and then the loop does not run.
        val lastIndex = params.items.lastIndex
        // The cascade spacing, passed through intToDp, becomes each spacer's fixed height.
        val height = context.resources.intToDp(params.cascadeStyle.spacing)
        params.items.forEachIndexed { index, item ->
            val itemView = MaxWidthLinearLayout(context).apply {
                populate(item, theme, onChildViewCreated)
            }
            addView(itemView)

            // Do not add separator after last item
            if (index != lastIndex) {
                val v = View(context)
                // Each spacer spans the full width; for example, three items get two spacers
                // between them.
                v.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
                addView(v)
            }
        }
    }
}
