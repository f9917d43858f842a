/*
 * Carries a required title and message, plus an optional button event that is private and has no
 * public getter.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpInformationBanner(
    @SerializedName("title")
    var title: String,
    @SerializedName("message")
    var message: String,
    @SerializedName("event")
    private var event: ButtonEvent? = null,
)
