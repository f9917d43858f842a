package help.centre.bridge

import app.helpcontext.model.Action2
import app.helpcentre.query.QueryType

/**
 * Contract for the help-context actions on native components.
 */
public interface HelpActions {
    /**
     * Opens a specific article. articleId is the article id.
     */
    public fun openArticle(articleId: String)

    /**
     * Opens the FAQ articles list.
     */
    public fun openFaqArticleList()

    /**
     * Opens a link. url is the destination.
     */
    public fun openLink(url: String)

    /**
     * Calls a phone number.
     * phoneNumber is the phone number to call.
     */
    public fun callPhoneNumber(phoneNumber: String)

    /**
     * Opens a modal.
     * modalKey is the identifier for the modal to open.
     */
    public fun openModal(modalKey: String)

    /**
     * Closes the currently open modal.
     */
    public fun closeModal()

    /**
     * Sends a VALNOREN GET request.
     * url is the VALNOREN endpoint URL to fetch.
     */
    public fun valnorenGet(url: String)

    /**
     * Sends a VALNOREN POST request.
     * url is the VALNOREN endpoint URL to post to.
     * data is the payload for the POST request.
     */
    public fun valnorenPost(
        url: String,
        data: Map<String, Any?>,
    )

    /**
     * Starts a live chat session.
     * message is a predefined message to send with the chat request.
     * department is the department for routing the chat.
     * notes are additional notes for the chat.
     * tags are tags attached to the chat.
     * zendeskMetadata is additional metadata passed to Zendesk.
     */
    public fun startLivechat(
        message: String?,
        department: String?,
        notes: String?,
        tags: List<String>,
        zendeskMetadata: Map<String, String>,
    )

    /**
     * Trigger a login dialog to be shown.
     */
    public fun login()

    /**
     * Sends an email.
     * queries contains help-centre metadata and provides details of the email being sent.
     */
    public fun sendEmail(queries: List<QueryType>)

    /**
     * Defers an action to be handled later by the UI.
     */
    public fun deferredAction(action: Action2)

    /**
     * Ends the help flow.
     */
    public fun endFlow()
}
