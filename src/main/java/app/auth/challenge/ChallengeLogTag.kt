/*
 * Exposes a fixed log tag taken from ChallengeViewModel's simple class name.
 */
package app.auth.challenge

import com.renvalio.authorization.ui.fragments.challenge.viewmodel.ChallengeViewModel

object ChallengeLogTag {
    private val TAG = ChallengeViewModel::class.java.simpleName
    fun getTag(): String = TAG
}
