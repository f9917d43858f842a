/*
 * Snackbar event whose text is always the item-offline string resource.
 */
package app.basket.events

import app.linkify.UiText
import app.resources4.StringResources2

data object SelectionIsOfflineEvent : SnackbarEvent(UiText.fromResource(StringResources2.item_offline_snackbar))
