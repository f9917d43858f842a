package com.renvalio.authorization.ui.fragments.mfa.help

import android.os.Bundle
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragment.Companion.MFA_HELP_REQUIRED_EXTRA
import javax.inject.Inject

/**
 * The only check on the arguments this fragment is started with.
 */
public class MfaHelpBundleValidator @Inject constructor() {

    /**
     * If bundle contains info required to start this screen this method will return them back by [MfaHelpRequiredExtra] object.
     *
     * @throws IllegalArgumentException When required info not found in [originBundle] or it is wrong.
     */
    public fun validate(originBundle: Bundle?): MfaHelpRequiredExtra = originBundle
        ?.getParcelable<MfaHelpRequiredExtra>(MFA_HELP_REQUIRED_EXTRA)
        ?.also {
            // A present extra whose target is empty or whitespace only is rejected just like a
            // missing one, so callers never receive a blank mfaTarget.
            if (it.mfaTarget.isBlank()) {
                throw IllegalArgumentException("This information is required. Should never instantiate fragment without a valid mfaTarget")
            }
        }
        ?: throw IllegalArgumentException("This information is required. Should never instantiate fragment without a non null object.")

}
