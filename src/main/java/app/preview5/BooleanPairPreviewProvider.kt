/*
 * Feeds Compose previews all four true/false combinations of a Boolean pair, so each annotated
 * preview renders four times.
 */
package app.preview5

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class BooleanPairPreviewProvider : PreviewParameterProvider<Pair<Boolean, Boolean>> {
    override val values: Sequence<Pair<Boolean, Boolean>>
        get() = sequenceOf(
            Pair(true, false),
            Pair(false, true),
            Pair(false, false),
            Pair(true, true),
        )
}
