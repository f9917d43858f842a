/*
 * Shows a fixed-height, scrollable list of fulfilment-time rows, each a text label with a radio
 * button, and reports the chosen time upward. The public composable keeps the selected label text
 * in remembered state and passes it, with the callback, to a LazyListScope extension that emits
 * one row per display entry. Selection is tracked by display text, while the callback receives the
 * `from` field of the value at the same index. The row toggle and the radio button share the same
 * flip-then-commit logic.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.preview5.CheckoutStatePreviewProvider
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.PieRadioButton
import com.renvalio.utilities.text.TextResource
import com.renvalio.utilities.text.asString
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayQuadaRa
import app.haptics.HapticPattern as HapticType
import app.haptics2.ViewHapticHelper.playPattern as performHaptic
import app.theme.JetBridgeTheme
import kotlinx.collections.immutable.ImmutableList
import com.renvalio.app.R.string as StringRes
import app.theme3.AppTheme

@Composable
public fun GroupedRadioButtonFulfilmentTimes(
    radioButtonDisplayItems: List<TextResource>,
    radioButtonItemValues: List<DisplayQuadaRa>,
    defaultSelected: String,
    modifier: Modifier = Modifier,
    setQuadaRa: (String) -> Unit,
) {
    // Remembered without keys, so after the first composition a new defaultSelected does not reset
    // the choice; defaultSelected must equal one of the display strings for any row to start
    // checked.
    val selectedOption: MutableState<String> = remember { mutableStateOf<String>(defaultSelected) }
    // The 250dp height gives the LazyColumn a bounded viewport, and rows beyond it scroll.
    Column(modifier = modifier.height(height = 250.dp), horizontalAlignment = Alignment.Start) {
        LazyColumn(modifier = Modifier.padding(vertical = AppTheme.spacings.listPadding), verticalArrangement = Arrangement.spacedBy(space = AppTheme.spacings.itemSpacing)) {
            addQuadaRaItems(radioButtonDisplayItems = radioButtonDisplayItems, radioButtonItemValues = radioButtonItemValues, setQuadaRa = setQuadaRa, selectedOption = selectedOption)
        }
    }
}
private fun LazyListScope.addQuadaRaItems(
    radioButtonDisplayItems: List<TextResource>,
    radioButtonItemValues: List<DisplayQuadaRa>,
    setQuadaRa: (String) -> Unit,
    selectedOption: MutableState<String>,
) {
    items(count = radioButtonDisplayItems.size) { index: Int ->
        val currentText: String = radioButtonDisplayItems[index].asString()
        val currentValue: String = radioButtonItemValues[index].from
        // Each row's flag is reseeded from the shared selection, flips on click and only updates the shared selection when the flag turns on
        var isSelected: Boolean by remember(selectedOption.value) { mutableStateOf<Boolean>(selectedOption.value == currentText) }
        Row(modifier = Modifier.fillMaxWidth().toggleable(value = isSelected, role = Role.RadioButton) { _: Boolean ->
            isSelected = !isSelected
            if (isSelected) {
                // Writing the shared state recomposes every row, and the remember key on the flag
                // reseeds each row, so the previously chosen row shows as unchecked.
                selectedOption.value = currentText
                // Upward, a time is identified by its `from` value rather than by its display
                // text, e.g. the row shown as a formatted range reports only its start value.
                setQuadaRa(currentValue)
            }
        }, verticalAlignment = Alignment.CenterVertically) {
            Text(text = currentText, modifier = Modifier.padding(bottom = AppTheme.spacings.itemSpacing), style = AppTheme.typography.bodyText)
            Box(modifier = Modifier.selectableGroup().fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                val view: View = LocalView.current
                // The label is invisible, so the string resource serves only as the accessible
                // name. The checked state comes from the shared selection, not the row's local
                // flag.
                PieRadioButton(RadioLabel.InvisibleLabel(stringResource(id = StringRes.checkout_details_free_delivery_label)), {
                    // Haptic feedback fires on every radio tap, including taps that only clear the
                    // local flag.
                    performHaptic(view, HapticType.Soft, "DeliveryTime.Radio")
                    isSelected = !isSelected
                    if (isSelected) {
                        selectedOption.value = currentText
                        setQuadaRa(currentValue)
                    }
                }, selectedOption.value == currentText)
            }
        }
    }
}
@Composable
private fun GroupedRadioButtonFulfilmentTimesPreview(@PreviewParameter(provider = CheckoutStatePreviewProvider::class) customerDetails: DisplayCustomerDetails) {
    JetBridgeTheme(true) {
        GroupedRadioButtonFulfilmentTimes(
            radioButtonDisplayItems = customerDetails.fulfilmentTimesFormatted.map { TextResource.fromString(it.asString()) },
            radioButtonItemValues = customerDetails.fulfilmentTimes,
            defaultSelected = customerDetails.quadaRaFormatted.asString(),
            setQuadaRa = {},
        )
    }
}
