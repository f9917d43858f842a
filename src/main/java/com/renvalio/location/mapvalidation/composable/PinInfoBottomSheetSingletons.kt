/*
 * Keeps two fixed composable lambdas for the pin info sheet: a list item that shows the body text,
 * and the sheet itself with a confirm handler that does nothing.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import res.R
import app.theme3.JetThemeValues

internal object PinInfoBottomSheetSingletons {
    /**
     * The LazyItemScope receiver means this can only be used as the content of a lazy list item.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.map_validation_pin_info_body),
            style = JetThemeValues.typography.body,
            color = JetThemeValues.colors.contentDefault,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    val sheetContent: @Composable () -> Unit = {
        MapValidationPinInfoBottomSheet(onConfirmedButtonClicked = { })
    }
}
