// Stand-in for the chat UI kit's model types (the UI kit is not served by any registry): the ones the app's
// channel screen uses.
package com.sendbird.uikit.model

/** An entry of a message's long-press menu, named by its text resource. */
class DialogListItem(val key: Int)

/** How the channel screen's start went: ready, or an error (no channel). */
enum class ReadyStatus { READY, ERROR }

/** How a message list draws text: its background colour (0 = none). */
class TextUIConfig private constructor(val textBackgroundColor: Int) {
    class Builder {
        private var textBackgroundColor = 0

        fun setTextBackgroundColor(color: Int) = apply { textBackgroundColor = color }

        fun build() = TextUIConfig(textBackgroundColor)
    }
}
