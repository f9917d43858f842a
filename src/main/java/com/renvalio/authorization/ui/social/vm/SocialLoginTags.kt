/*
 * Supplies one log tag, the simple class name of SocialLoginViewModel.
 */
package com.renvalio.authorization.ui.social.vm

internal object SocialLoginTags {
    // region Log tag

    private val TAG: String = SocialLoginViewModel::class.java.simpleName

    fun getTag() = TAG

    // endregion
}
