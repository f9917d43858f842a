/*
 * Builds an Android view tree from parsed TemplateParams. createLayout checks the version, makes a
 * vertical LinearLayout and adds one view per body item. createView picks a builder by ViewParams
 * subtype, and box containers call back into createView for their items, so boxes can nest to any
 * depth. Every builder hands the new view to onViewCreated before binding its params. Carousels
 * and cascades pass their params, theme and onChildViewCreated to their own bindParams instead of
 * adding children here.
 */
package template

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.action.ViewParamsListener
import message.template.consts.Orientation
import message.template.consts.Theme2
import message.template.model.BoxViewParams
import message.template.model.ButtonViewParams
import message.template.model.CarouselViewParams
import message.template.model.CascadeViewParams
import message.template.model.ImageButtonViewParams
import message.template.model.ImageViewParams
import message.template.model.TemplateParams
import message.template.model.TextViewParams
import message.template.model.ViewParams
import message.template.view.BorderedImageTemplateView
import message.template.view.HorizontalCarouselView
import message.template.view.ImageTemplateView
import message.template.view.LinearContentView
import message.template.view.SingleTextLayout
import message.template.view.TextButtonLayout
import message.template.view.VerticalItemListView

internal object TemplateViewFactory {
    /**
     * Dispatches one ViewParams to its builder; onChildViewCreated is forwarded only to the
     * carousel and cascade builders.
     */
    private fun createView(
        context: Context,
        theme: Theme2,
        viewParams: ViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener? = null,
        onChildViewCreated: ViewParamsListener? = null
    ): View {
        // The when has no else branch, so it compiles only while each ViewParams subtype is
        // matched; for example a TextViewParams becomes a SingleTextLayout via createInput, and an
        // ImageViewParams becomes an ImageTemplateView via createButton.
        return when (viewParams) {
            is BoxViewParams -> createContainer(
                context,
                theme,
                viewParams,
                orientation,
                onViewCreated,
            )
            is TextViewParams -> createInput(context, theme, viewParams, orientation, onViewCreated)
            is ButtonViewParams -> createText(context, theme, viewParams, orientation, onViewCreated)
            is ImageViewParams -> createButton(context, theme, viewParams, orientation, onViewCreated)
            is ImageButtonViewParams -> createImage(context, theme, viewParams, orientation, onViewCreated)
            is CarouselViewParams -> createRow(
                context,
                theme,
                viewParams,
                orientation,
                onViewCreated,
                onChildViewCreated,
            )
            is CascadeViewParams -> createGrid(
                context,
                theme,
                viewParams,
                orientation,
                onViewCreated,
                onChildViewCreated,
            )
        }
    }

    /**
     * Checks the version of the [TemplateParams] and creates a view for each item of its body.
     */
    @Throws(RuntimeException::class)
    fun createLayout(
        context: Context,
        theme: Theme2,
        params: TemplateParams,
        onViewCreated: ViewParamsListener? = null,
        onChildViewCreated: ViewParamsListener? = null
    ): View {
        // Only versions 1 and 2 are accepted; a version of 3 throws before any view is built.
        if (params.version != 1 && params.version != 2) {
            throw RuntimeException("unsupported version. current version = ${params.version}")
        }

        // The root stacks body items top to bottom, filling the parent's width and wrapping its
        // content's height.
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Each item is built with Orientation.Column to match the vertical root. A body holding a
        // box with two texts yields the root, one LinearContentView and two SingleTextLayouts
        // inside it. An empty item list returns an empty root.
        params.body.items.forEach {
            linearLayout.addView(
                createView(
                    context = context,
                    theme = theme,
                    viewParams = it,
                    orientation = Orientation.Column,
                    onViewCreated = onViewCreated,
                    onChildViewCreated = onChildViewCreated
                )
            )
        }

        return linearLayout
    }

    private fun createContainer(
        context: Context,
        theme: Theme2,
        params: BoxViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?
    ): ViewGroup {
        return LinearContentView(context).apply {
            // The listener gets the view before bindParams has applied the params.
            onViewCreated?.onViewParams(this, params)
            // The box itself is bound with its parent's orientation, while its children below are
            // built with the box's own params.orientation.
            bindParams(params, orientation)
            // Null items leave the container empty. Children get onViewCreated but not
            // onChildViewCreated, so a carousel or cascade nested in a box receives a null child
            // listener.
            params.items?.forEach {
                addView(
                    createView(
                        context,
                        theme,
                        it,
                        params.orientation,
                        onViewCreated
                    )
                )
            }
        }
    }

    private fun createInput(
        context: Context,
        theme: Theme2,
        params: TextViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?
    ): View {
        return SingleTextLayout(context).apply {
            onViewCreated?.onViewParams(this, params)
            bind(params, orientation)
        }
    }

    private fun createText(
        context: Context,
        theme: Theme2,
        params: ButtonViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?
    ): View {
        return TextButtonLayout(context).apply {
            // Theme defaults are applied before the listener and before bind, so both run on a
            // view that already carries them.
            setDefault(theme)
            onViewCreated?.onViewParams(this, params)
            bind(params, orientation)
        }
    }

    private fun createButton(
        context: Context,
        theme: Theme2,
        params: ImageViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?
    ): View {
        return ImageTemplateView(context).apply {
            onViewCreated?.onViewParams(this, params)
            bindParams(params, orientation)
        }
    }

    private fun createImage(
        context: Context,
        theme: Theme2,
        params: ImageButtonViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?
    ): View {
        return BorderedImageTemplateView(context).apply {
            onViewCreated?.onViewParams(this, params)
            bindParams(params, orientation)
        }
    }

    private fun createRow(
        context: Context,
        theme: Theme2,
        params: CarouselViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?,
        onChildViewCreated: ViewParamsListener?
    ): ViewGroup {
        return HorizontalCarouselView(context).apply {
            onViewCreated?.onViewParams(this, params)
            // Unlike a box, the carousel's items are not added here; bindParams receives the theme
            // and onChildViewCreated instead.
            bindParams(
                params = params,
                theme = theme,
                orientation = orientation,
                onChildViewCreated = onChildViewCreated
            )
        }
    }

    private fun createGrid(
        context: Context,
        theme: Theme2,
        params: CascadeViewParams,
        orientation: Orientation,
        onViewCreated: ViewParamsListener?,
        onChildViewCreated: ViewParamsListener?
    ): ViewGroup {
        return VerticalItemListView(context).apply {
            onViewCreated?.onViewParams(this, params)
            // As with the carousel, children are left to bindParams, which gets the theme and the
            // child listener.
            bindParams(
                params = params,
                theme = theme,
                orientation = orientation,
                onChildViewCreated = onChildViewCreated
            )
        }
    }
}
