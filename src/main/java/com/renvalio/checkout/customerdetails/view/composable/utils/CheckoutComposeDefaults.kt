/*
 * Returns a content colour that follows an enabled flag. When enabled it gives enabledColor, which
 * defaults to contentDefault. When disabled it always gives contentDisabled and ignores
 * enabledColor.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.JetThemeValues

object CheckoutComposeDefaults {
    @Composable
    fun getDefaultColor(
        isEnabled: Boolean,
        enabledColor: Color = JetThemeValues.colors.contentDefault,
    ): Color {
        return if (isEnabled) {
            enabledColor
        } else {
            JetThemeValues.colors.contentDisabled
        }
    }
}
