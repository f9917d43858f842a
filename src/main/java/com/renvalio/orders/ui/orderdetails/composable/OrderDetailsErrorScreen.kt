/*
 * Renders the order details error state: a heading and body text resolved from the error cause's
 * string resources, then a full-width primary button. The button's label and click handler both
 * come from the error's action model. The isLoading flag only switches the button between a
 * loading and an enabled state. The preview shows a backend error with a retry label and an empty
 * action.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import app.theme3.JetThemeValues
import app.basket5.OrderApiError
import app.order.model.TopUpUiState
import app.resources.orders.OrdersStrings

@Composable
internal fun OrderDetailsError(
    uiModel: TopUpUiState.Error,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // The context is read here because LocalContext can only be read during composition, while the
    // onClick lambda below runs later, outside it.
    val context = LocalContext.current
    // The caller's modifier is chained last with then, so it applies inside the background and
    // screen padding. For example, a caller's padding adds to the horizontal screen padding rather
    // than replacing it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .padding(horizontal = JetThemeValues.spacings.screenPadding)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(uiModel.errorCause.title),
            color = JetThemeValues.colors.content,
            style = JetThemeValues.typography.heading
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.textGap))
        Text(
            text = stringResource(uiModel.errorCause.description),
            color = JetThemeValues.colors.content,
            style = JetThemeValues.typography.body
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.sectionGap))

        // When isLoading is true, each recomposition builds a new Loading() instance; otherwise
        // the shared Enabled state is used.
        PieButton(
            label = stringResource(uiModel.action.label),
            onClick = { uiModel.action.action(context) },
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Medium,
            toggleState = if (isLoading) LoadableToggleState.Loading() else LoadableToggleState.Enabled,
            width = WidthMode.Fluid
        )
    }
}

@Preview
@Composable
private fun OrderDetailsErrorPreview() {
    JetBridgeTheme(true) {
        // The action is an empty lambda, so clicking the button in the preview has no effect, and
        // isLoading false shows the enabled button.
        OrderDetailsError(
            uiModel = TopUpUiState.Error(
                errorCause = OrderApiError.BACKEND_ERROR,
                action = TopUpUiState.Error.ActionUiModel(
                    label = OrdersStrings.orders_error_retry_button,
                    action = {}
                )
            ),
            isLoading = false,
        )
    }
}
