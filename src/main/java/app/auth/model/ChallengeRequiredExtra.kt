/*
 * A parcelable bundle of credentials, mode and challenge HTML, where name defaults to empty.
 */
package app.auth.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChallengeRequiredExtra(
    val email: String,
    val password: String,
    val name: String = "",
    val challengeReason: AuthMode,
    val challengeHtml: String
) : Parcelable
