/*
 * Bundles the values one MFA step needs; it fails with IllegalArgumentException when the target or
 * token is blank.
 */
package mfa.ui

import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin

internal data class MfaData(
    val mfaTarget: String,
    val mfaToken: String,
    val mfaRequestOrigin: MfaOrigin,
    val isOptedInToMarketing: Boolean
) {
    init {
        // A whitespace-only value such as " " counts as blank and is rejected.
        require(mfaTarget.isNotBlank()) { "Mfa target must not be blank" }
        require(mfaToken.isNotBlank()) { "Mfa token must not be blank" }
    }
}
