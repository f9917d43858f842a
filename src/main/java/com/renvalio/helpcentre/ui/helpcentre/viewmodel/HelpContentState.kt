/*
 * Models help content as either tags, chatbot metadata whose entries may be null and the button's
 * analytics event, or no content at all.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import com.renvalio.helpcentre.api.model.api.onehelp.ApiHelpChatbotMetadata
import app.helpcontext.model.AnalyticEvent

sealed class HelpContentState {
    data class Content(
        val tags: List<String>,
        val metadata: List<ApiHelpChatbotMetadata?>,
        val buttonEvent: AnalyticEvent,
    ) : HelpContentState()

    data object NoContent : HelpContentState()
}
