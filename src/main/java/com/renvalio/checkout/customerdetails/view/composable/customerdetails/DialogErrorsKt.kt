/*
 * Shows a blocking error dialog driven entirely by a DialogUiModel: the Show case renders a title,
 * a body and one or two buttons, and the Hide case emits nothing. The model supplies the texts and
 * the click callbacks, so the dialog goes away only when the caller switches the state to Hide,
 * for example from inside one of those callbacks.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.DialogUiModel
import app.linkify.asString
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import app.theme3.JetThemeValues

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogErrors(
    dialogState: DialogUiModel,
    modifier: Modifier = Modifier
) {
    when (dialogState) {
        is DialogUiModel.Show -> {
            // onDismissRequest is empty, so a back press or a tap outside the dialog does nothing
            // here, and the dialog stays until dialogState changes. The caller's modifier styles
            // the dialog content, and background comes before padding so the surface colour and
            // medium shape extend under the extraLarge inset.
            BasicAlertDialog(
                onDismissRequest = { },
                modifier = modifier
                    .background(
                        color = JetThemeValues.colors.surface,
                        shape = JetThemeValues.shapes.medium,
                    )
                    .padding(JetThemeValues.spacings.extraLarge),
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title and body both come from the model and are turned into text through
                    // asString while composing, so they follow whatever the model holds on each
                    // recomposition.
                    Text(
                        text = dialogState.title.asString(),
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
                    Text(
                        text = dialogState.body.asString(),
                        color = JetThemeValues.colors.onSurface,
                        style = JetThemeValues.typography.bodyLarge,
                    )

                    // The larger gap separates the text block from the button row, while the title
                    // and body are kept closer together by the medium spacer above.
                    Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The secondary button is optional and always uses the fixed
                        // customer_details_secondary_cta_button label, unlike the primary button,
                        // whose label comes from the model. Its end padding keeps a gap before the
                        // primary button.
                        if (dialogState.showSecondaryButton) {
                            PieButton(
                                label = stringResource(StringRes.customer_details_secondary_cta_button),
                                onClick = dialogState.secondaryButtonAction,
                                variant = ButtonVariant.Ghost,
                                modifier = Modifier.padding(end = JetThemeValues.spacings.small),
                                size = ComponentSize2.SmallExpressive,
                                toggleState = LoadableToggleState.Enabled,
                            )
                        }

                        // The primary button is always shown and comes after the secondary one, so
                        // with Arrangement.Start both stay left-aligned and the primary sits to
                        // the right when both appear.
                        PieButton(
                            label = dialogState.primaryButtonText.asString(),
                            onClick = dialogState.primaryButtonAction,
                            variant = ButtonVariant.Primary,
                            size = ComponentSize2.SmallExpressive,
                            toggleState = LoadableToggleState.Enabled,
                        )
                    }
                }
            }
        }

        is DialogUiModel.Hide -> {
            //no op
        }
    }
}
