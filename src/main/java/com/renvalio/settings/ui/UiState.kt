/*
 * Settings screen state; defaults: not loading, no sections, basket finder visible.
 */
package com.renvalio.settings.ui

import account.settings.SettingsSection

data class UiState(
    val isLoading: Boolean = false,
    val list: List<SettingsSection> = emptyList(),
    val isBasketFinderVisible: Boolean = true,
)
