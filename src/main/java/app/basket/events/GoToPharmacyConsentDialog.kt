/*
 * Carries the DisplayPlaceholder actions that go with a request to show the pharmacy consent
 * dialog.
 */
package app.basket.events

import app.basket.display.DisplayPlaceholder

internal data class GoToPharmacyConsentDialog(val itemActions: DisplayPlaceholder) : DeliveryScreenEvent()
