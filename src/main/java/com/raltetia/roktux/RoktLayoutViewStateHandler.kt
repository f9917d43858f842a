/*
 * Forwards view-state changes to the config's viewStateChange; nothing happens when either is
 * null.
 */
package com.raltetia.roktux

private class RoktLayoutViewStateHandler(
    private val roktUxConfig: RoktUxConfig,
) : (RoktViewState) -> Unit {
    override fun invoke(state: RoktViewState) {
        roktUxConfig.viewStateConfig?.viewStateChange?.invoke(state)
    }
}
