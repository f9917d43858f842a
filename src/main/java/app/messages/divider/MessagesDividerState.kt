/*
 * Describes a message divider's text, line color, text color and text appearance, with a small
 * builder and two preset factories. The builder starts from defaults and sets one field at a time
 * with copy.
 */
package app.messages.divider

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources.R
import app.theme.R as ThemeR
import app.ui.ColorUtil

internal data class MessagesDividerState(
    val text : String = "",
    val dividerColor: Int? = null,
    val textColor: Int? = null,
    val textStyle: Int? = null
) {
    /**
     * Begins with empty text and null colors and style; text is never set here, so states from
     * this builder keep the empty default.
     */
    class StateBuilder {
        private var state: MessagesDividerState = MessagesDividerState()

        fun build() = state

        fun withDividerColor(dividerColor: Int) = apply {
            this.state =
                state.copy(dividerColor = dividerColor)
        }

        fun withTextColor(textColor: Int) = apply {
            this.state = state.copy(textColor = textColor)
        }

        fun withTextStyle(textStyle: Int) = apply {
            this.state = state.copy(textStyle = textStyle)
        }
    }

    companion object {
        /**
         * Uses one color for both the line and the text, with the Body2 text appearance.
         */
        fun createBody2(dividerColor: Int): MessagesDividerState = StateBuilder()
            .withTextStyle(ThemeR.style.TextAppearance_MaterialComponents_Body2)
            .withDividerColor(dividerColor)
            .withTextColor(dividerColor)
            .build()


        /**
         * The divider color comes from the zuia_color_transparent resource. The text color is the
         * given color passed through ColorUtil.withAlpha with 0.65f.
         */
        fun createCaption(context: Context, textColor: Int): MessagesDividerState = StateBuilder()
            .withTextStyle(ThemeR.style.TextAppearance_MaterialComponents_Caption)
            .withDividerColor(ContextCompat.getColor(context, R.color.zuia_color_transparent))
            .withTextColor(ColorUtil.withAlpha(textColor, 0.65f))
            .build()
    }
}
