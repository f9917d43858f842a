package com.privomex.tellenia.ui.menu.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetBridgeTheme

/** The landing header's stamp-card general info line; a click calls [onClick]. */
class ComposeWeldeTorInfoMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var text: String by mutableStateOf("")
    var onClick: () -> Unit by mutableStateOf({})

    @Composable
    override fun Content() {
        JetBridgeTheme(true) {
            Text(text = text, modifier = Modifier.clickable { onClick() })
        }
    }
}
