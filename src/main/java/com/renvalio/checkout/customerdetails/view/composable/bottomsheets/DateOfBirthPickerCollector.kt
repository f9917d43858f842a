/*
 * Flow collector that ignores every interaction except a released press, which calls onSelected.
 * The date input uses it to open its picker.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

internal class DateOfBirthPickerCollector<T> (
    private val onSelected: () -> Unit
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when(value) {
            is PressInteraction.Release -> onSelected()
        }
    }
}
