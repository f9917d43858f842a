/*
 * Immutable DeliveryScreenEvent holding one FeeAndChargesUiModel for the fees screen.
 */
package app.basket.events

import app.basket9.FeeAndChargesUiModel

data class GoToFeesAndChargesScreen(val uiModel: FeeAndChargesUiModel) : DeliveryScreenEvent()
