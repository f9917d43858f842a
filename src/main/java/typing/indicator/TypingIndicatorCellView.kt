/*
 * Android view showing an inbound message bubble with an animated typing indicator. Each render
 * applies an update function to the current rendering, resets the bubble background, recolours it
 * when a colour is set and reloads the indicator drawable.
 */
package typing.indicator

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import animation.AnimatedDrawableLoader
import render.DrawableIds
import app.render.LayoutIds
import app.render.StateRenderer
import app.render.StyleIds
import app.render.ViewIds

internal class TypingIndicatorCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs, defStyleRes), StateRenderer<TypingIndicatorRendering> {

    private var rendering = TypingIndicatorRendering()

    private var animatedDrawable: AnimatedVectorDrawableCompat? = null

    init {
        // The theme overlay is applied before inflation so the inflated layout resolves its
        // attributes against it.
        context.theme.applyStyle(StyleIds.ThemeOverlay_ZendeskComponents_TypingIndicatorCellStyle, false)
        inflate(context, LayoutIds.zuia_view_typing_indicator_cell, this)

        // An identity update runs the first render, drawing the default background and indicator.
        render {
            it
        }
    }

    private fun bindIndicator() {
        with(findViewById<ImageView>(ViewIds.zuia_typing_indicator)) {
            // Stops the previous animation before the drawable is replaced on each render.
            animatedDrawable?.stop()

            animatedDrawable = AnimatedDrawableLoader.loadAnimatedDrawable(this, DrawableIds.zuia_animation_typing_indicator)

            rendering.state.dotColor?.let { animatedDrawable?.setTint(it) }
        }
    }

    override fun render(renderingUpdate: (TypingIndicatorRendering) -> TypingIndicatorRendering) {
        rendering = renderingUpdate(rendering)
        setBackgroundResource(DrawableIds.zuia_message_cell_inbound_shape_single)
        // mutate() keeps the colour change from spreading to other users of the same background
        // resource.
        background?.let { background ->
            rendering.state.backgroundColor?.let { (background.mutate() as? GradientDrawable)?.setColor(it) }
        }
        bindIndicator()
    }
}
