/*
 * Holds two previews of FooterLinksBar, each with a link click handler that does nothing.
 */
package app.ui.preview

import androidx.compose.runtime.Composable

object FooterLinksBarPreviews {
    val linksBarPreview: @Composable () -> Unit = {
        FooterLinksBar(onLinkClick = {})
    }

    val linksBarPreviewAlt: @Composable () -> Unit = {
        FooterLinksBar(onLinkClick = {})
    }
}
