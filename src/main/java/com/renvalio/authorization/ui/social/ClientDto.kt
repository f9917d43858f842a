package com.renvalio.authorization.ui.social

/**
 * The social buttons' log tag, for SocialButtonsFragment's DebugLog lines.
 */
internal object ClientDto {
    fun tag(): String = SocialButtonsFragment::class.java.simpleName
}
