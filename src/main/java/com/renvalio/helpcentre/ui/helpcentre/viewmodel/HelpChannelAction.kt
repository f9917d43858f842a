/*
 * Lists the results a help channel choice can lead to: doing nothing, closing, starting a live
 * chat, or opening a web link, contact form, phone call or FAQ article.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import app.helpcentre.query.QueryType

internal sealed class HelpChannelAction {
    object NoAction : HelpChannelAction()
    object DismissAction : HelpChannelAction()
    /**
     * Department, message and notes may be null, while tags and the metadata map must always be
     * given, even if empty.
     */
    data class StartLivechat(
        val department: String?,
        val message: String?,
        val notes: String?,
        val tags: List<String>,
        val zendeskMetadata: Map<String, String>
    ) : HelpChannelAction()
    data class OpenWebLink(val url: String) : HelpChannelAction()
    data class OpenContactForm(val queries: List<QueryType>) : HelpChannelAction()
    data class CallPhoneNumber(val phoneNumber: String) : HelpChannelAction()
    data class OpenFaqArticle(val articleId: String) : HelpChannelAction()
}
