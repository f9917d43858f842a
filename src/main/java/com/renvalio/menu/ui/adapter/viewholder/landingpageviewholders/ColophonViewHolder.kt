/*
 * Renders a colophon section in a themed ComposeView, passing prompt content, brand text, an
 * optional info email and three click callbacks through to ColophonSection. Nothing is stored
 * between binds; each bindColophon call replaces the whole composition.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import app.theme.JetBridgeTheme
import com.renvalio.widgets.composable.ColophonSection
import ui.prompts.PromptContent

internal class ColophonViewHolder(
    private val compose: ComposeView
) : LandingPageViewHolder(compose) {
    /**
     * infoEmail may be null; how a missing email is shown is left to ColophonSection.
     */
    fun bindColophon(
        displayColophon: PromptContent,
        brandResourceString: String,
        infoEmail: String?,
        onEuCommissionLinkClickListener: (String) -> Unit,
        onSendEmailClickListener: (email: String) -> Unit,
        onLearnMoreClickListener: (externalLink: String) -> Unit,
    ) {
        compose.setContent {
            JetBridgeTheme {
                // Only the learn-more callback is passed by name; the rest go by position, so
                // their order must match ColophonSection's parameters.
                ColophonSection(
                    displayColophon,
                    brandResourceString,
                    infoEmail,
                    onEuCommissionLinkClickListener,
                    onSendEmailClickListener,
                    onLearnMoreClick = onLearnMoreClickListener
                )
            }
        }
    }
}
