/*
 * Hosts a Compose checkbox inside a classic View layout. Both properties are Compose state, so
 * setting isChecked or isCheckboxEnabled from View code recomposes Content with the new values;
 * the checkbox starts unchecked and enabled.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.privomex.widgets.legacy.ui.JetCheckbox

class ComposeCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    var isChecked: Boolean by mutableStateOf(false)

    var isCheckboxEnabled: Boolean by mutableStateOf(true)

    @Composable
    override fun Content() {
        JetCheckbox(
            isChecked,
            null,
            enabled = isCheckboxEnabled,
        )
    }
}
