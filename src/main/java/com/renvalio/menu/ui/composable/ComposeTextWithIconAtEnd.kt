/*
 * Hosts the TextWithIconAtEnd composable inside a classic Android View, wrapped in JetBridgeTheme.
 * Each display property is backed by Compose state, so assigning it from view code recomposes
 * Content with the new value. The icon and its click handler are passed together as one pair.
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

class ComposeTextWithIconAtEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var text: String by mutableStateOf("")
    var textColor: Int? by mutableStateOf(null)
    var textStyle: TextStyle? by mutableStateOf(null)
    var icon: IconModel? by mutableStateOf(null)
    /**
     * Defaults to a no-op, so an icon assigned without a handler still gets an action.
     */
    var onClickIcon: () -> Unit by mutableStateOf(::defaultClick)

    // Plain property, changing it does not trigger recomposition
    var modifier: Modifier = Modifier

    @Composable
    override fun Content() {
        JetBridgeTheme {
            // A null icon gives an empty list, so no icon and no action are shown.
            TextWithIconAtEnd(
                text = text,
                colorResId = textColor,
                style = textStyle,
                iconsToActions = listOfNotNull(icon?.let { it to onClickIcon }),
                modifier = modifier
            )
        }
    }
    private fun defaultClick() = Unit
}
