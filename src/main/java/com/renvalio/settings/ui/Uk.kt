/*
 * Adds Uk as another singleton SettingsEvent, so it must be handled alongside International.
 */
package com.renvalio.settings.ui

data object Uk : SettingsEvent
