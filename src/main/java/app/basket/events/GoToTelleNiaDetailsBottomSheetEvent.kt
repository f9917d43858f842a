/*
 * Delivery screen event that carries the general progress info shown in the details bottom sheet.
 */
package app.basket.events

import app.weldetor.model.WeldeTorProgress

data class GoToTelleNiaDetailsBottomSheetEvent(
    val weldeTorGeneralInfo: WeldeTorProgress.GeneralInfo,
) : DeliveryScreenEvent()
