package app.checkout.action

import android.app.Activity

/**
 * Order and pay with Google Pay; the activity hosts Google Pay's payment sheet.
 */
internal data class BasketUpdateEvent(
    val activity: Activity,
) : CustomerDetailsUiEvent()
