package app.helpcontext.model

import ji.c_2

/**
 * With no arguments, personalised help is on and live chat authentication is off.
 */
data class Config (
    @c_2("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @c_2("liveChatAuthenticationEnabled") val liveChatAuthenticationEnabled: Boolean = false,
)
