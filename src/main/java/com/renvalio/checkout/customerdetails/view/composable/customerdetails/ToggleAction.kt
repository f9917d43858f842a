/*
 * Click handler that reports the opposite of the captured state, so isOn true calls
 * onToggle(false).
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

internal class ToggleAction(
    val onToggle: (Boolean) -> Unit,
    val isOn: Boolean,
) : () -> Unit {
    fun toggle() { onToggle(!isOn) }

    override fun invoke() {
        toggle()
    }
}
