/*
 * Lists the kinds of help action and binds each one to a JSON string through SerializedName for
 * Gson. The value property repeats that same string, so code can read the wire name directly.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

/**
 * Constant names do not always match the wire string: MAIL maps to "Email" and LOGIN maps to
 * "LogIn".
 */
enum class ActionType2(val value: String) {
    @SerializedName("LogIn") LOGIN("LogIn"),
    @SerializedName("Call") CALL("Call"),
    @SerializedName("LiveChat") LIVECHAT("LiveChat"),
    @SerializedName("Link") LINK("Link"),
    @SerializedName("HelpArticleLink") HELP_ARTICLE_LINK("HelpArticleLink"),
    @SerializedName("ValnorenGet") VALNOREN_GET("ValnorenGet"),
    @SerializedName("ValnorenPost") VALNOREN_POST("ValnorenPost"),
    @SerializedName("EndFlow") END_FLOW("EndFlow"),
    @SerializedName("Email") MAIL("Email"),
    @SerializedName("Deferred") DEFERRED("Deferred"),
    @SerializedName("OpenModal") OPEN_MODAL("OpenModal"),
    @SerializedName("CloseModal") CLOSE_MODAL("CloseModal"),
    @SerializedName("Faq") FAQ("Faq"),
    @SerializedName("NoAction") NO_ACTION("NoAction"),
    @SerializedName("ChatBot") CHAT_BOT("ChatBot"),
}
