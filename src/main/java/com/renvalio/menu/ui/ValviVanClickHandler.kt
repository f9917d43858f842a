/*
 * Zero-argument callable that forwards each invocation to the fragment's onGroupOrderClicked.
 */
package com.renvalio.menu.ui

private class ValviVanClickHandler(
    private val fragment: MenuLandingPageFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onGroupOrderClicked()
    }
}
