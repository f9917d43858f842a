/*
 * Callable adapter that forwards each shared link to the fragment's shareUrl.
 */
package com.renvalio.menu.ui

private class ShareIntentHandler(
    private val fragment: MenuLandingPageFragment,
) : (String) -> Unit {
    override fun invoke(link: String) {
        fragment.shareUrl(link)
    }
}
