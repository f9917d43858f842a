/*
 * Help settings flags. Personalised help defaults to on and live chat authentication defaults to
 * off.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class HelpConfig (
    @SerializedName("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @SerializedName("liveChatAuthenticationEnabled") val liveChatAuthenticationEnabled: Boolean = false,
)
