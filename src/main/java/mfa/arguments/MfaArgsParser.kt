/*
 * Reads the MFA extra stored under the key MFA_REQUIRED_EXTRA in fragment arguments and checks it
 * before handing it back.
 */
package mfa.arguments

import android.os.Bundle
import com.renvalio.authorization.ui.fragments.mfa.MfaRequiredExtra

class MfaArgsParser {

    @Throws(NullPointerException::class, IllegalArgumentException::class)
    internal fun parse(arguments: Bundle?): MfaRequiredExtra {
        val mfaRequiredExtra: MfaRequiredExtra? = arguments?.getParcelable("MFA_REQUIRED_EXTRA")
        // A null Bundle also ends up here, because the safe call turns the lookup into null.
        if (mfaRequiredExtra == null) {
            throw NullPointerException("This information is required. Should never instantiate fragment without a non null object.")
        }
        // A blank value counts as missing, so an empty or whitespace-only token or target throws
        // IllegalArgumentException.
        require(mfaRequiredExtra.mfaToken.isNotBlank()) { "This information is required. Should never instantiate fragment without a valid mfaToken" }
        require(mfaRequiredExtra.mfaTarget.isNotBlank()) { "This information is required. Should never instantiate fragment without a valid mfaTarget" }
        return mfaRequiredExtra
    }
}
