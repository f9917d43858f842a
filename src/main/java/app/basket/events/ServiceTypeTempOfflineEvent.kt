/*
 * An event carrying a display flag together with the UiText to show while offline.
 */
package app.basket.events

import app.linkify.UiText

data class ServiceTypeTempOfflineEvent(
    val display: Boolean,
    val offlineText: UiText
) : EventBase()
