/*
 * Adds International as a singleton SettingsEvent, so any exhaustive when over SettingsEvent must
 * also handle it.
 */
package com.renvalio.settings.ui

data object International : SettingsEvent
