/*
 * Wraps the TextWithIconAtEnd composable in an Android View so view-based layouts can host it
 * inside JetBridgeTheme. Content reads these properties each time it composes.
 */
package com.renvalio.menu.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import com.renvalio.menu.ui.widget.IconModel
import menu.ui.composable.TextWithIconAtEnd
import app.theme.JetBridgeTheme

class ComposeTextWithIconsAtEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Backed by Compose state, so assigning any of these from view code recomposes the content.
     */
    var text by mutableStateOf("")

    var textColor by mutableStateOf<Int?>(null)
    var textStyle by mutableStateOf<TextStyle?>(null)
    var iconsToActions by mutableStateOf<List<Pair<IconModel, () -> Unit>>>(emptyList())

    /**
     * Plain property, not state: changing it alone does not trigger recomposition and only takes
     * effect on the next one.
     */
    var modifier: Modifier = Modifier

    @Composable
    override fun Content() {
        JetBridgeTheme {
            TextWithIconAtEnd(text, textColor, textStyle, iconsToActions, modifier)
        }
    }
}
