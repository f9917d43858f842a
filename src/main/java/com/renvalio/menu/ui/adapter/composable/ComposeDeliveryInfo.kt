package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetBridgeTheme

/** The header's delivery time and fee line. */
class ComposeDeliveryInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var text: String by mutableStateOf("")

    @Composable
    override fun Content() {
        JetBridgeTheme(true) {
            Text(text = text)
        }
    }
}
