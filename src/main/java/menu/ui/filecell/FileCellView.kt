/*
 * Draws a clickable row showing a file's icon, name and size. The init block applies a theme
 * overlay, inflates the layout, sets padding and looks up the child views. After that, render
 * applies a FileCellRendering update and redraws the views only when the FileState has changed.
 */
package menu.ui.filecell

import android.content.Context
import android.graphics.PorterDuff
import android.text.format.Formatter
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.render.DimenIds
import app.render.LayoutIds
import app.render.StateRenderer
import app.render.StyleIds
import app.render.ViewIds
import app.webview2.debounceClickListener

internal class FileCellView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttrs, defStyleRes), StateRenderer<FileCellRendering> {
    private var state = FileCellRendering()
    private val fileIcon: ImageView
    private val fileName: TextView
    private val fileSize: TextView

    init {
        // Passing false does not replace attributes already set in the theme; this runs before
        // inflate so the inflated children use the overlay.
        context.theme.applyStyle(StyleIds.ThemeOverlay_ZendeskComponents_TextCellStyle, false)

        inflate(context, LayoutIds.zuia_view_file_cell, this)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val padding = context.resources.getDimensionPixelSize(DimenIds.zuia_horizontal_message_padding)
        val smallPadding = context.resources.getDimensionPixelSize(DimenIds.zuia_vertical_message_padding)
        setPaddingRelative(padding, smallPadding, padding, smallPadding)

        isClickable = true
        isFocusable = true

        fileIcon = findViewById(ViewIds.zuia_file_icon)
        fileName = findViewById(ViewIds.zuia_file_name)
        fileSize = findViewById(ViewIds.zuia_file_size)

        render { this }
    }

    override fun render(renderingUpdate: FileCellRendering.() -> FileCellRendering) {
        val previousState = state.state
        state = state.renderingUpdate()

        // FileState is a data class, so this compares all six fields by value.
        if (previousState != state.state) {
            fileName.text = state.state.fileName
            fileSize.text = formatFileSize(state.state.fileSize)

            // A null drawable leaves the current background in place.
            state.state.backgroundDrawable?.apply { setBackgroundResource(this) }

            // mutate keeps the tint from reaching other drawables that share this one's state;
            // nothing happens when there is no background.
            background?.mutate()?.setTint(state.state.backgroundColor)

            val textColor = state.state.textColor
            fileName.setTextColor(textColor)
            fileSize.setTextColor(textColor)

            // SRC_IN keeps the icon's shape and alpha and replaces its color.
            fileIcon.setColorFilter(state.state.iconColor, PorterDuff.Mode.SRC_IN)

            // The lambda reads the state field at click time, so it uses the callback that is
            // current when clicked.
            setOnClickListener(debounceClickListener { state.onCellClicked() })
        }
    }

    /**
     * Format to the file size to a readable representation.
     * eg. 2.2 KB
     */
    private fun formatFileSize(fileSize: Long): String {
        // Some quick math to get an approximate file size for the message box
        val approxFileSize = fileSize * 1000 * 1000 / 1024 / 1024
        // Integer math truncates the value: 2048 becomes 2048×1000×1000/1024/1024 = 1953 before
        // formatting.
        return Formatter.formatFileSize(context, approxFileSize)
    }
}
