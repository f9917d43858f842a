package app.challenge

import android.os.Bundle
import app.auth.model.ChallengeRequiredExtra

/**
 * Reads raw fragment arguments and returns a parsed ChallengeRequiredExtra.
 */
class ChallengeArgsParser {

    /**
     * Returns a parsed ChallengeRequiredExtra if extra exists and contains valid html.
     * Throws an exception if any of the requirements are not met.
     */
    fun fromArguments(arguments: Bundle?): ChallengeRequiredExtra {
        // A missing Bundle and a missing key both end here with the same NullPointerException, so
        // callers cannot tell the two cases apart.
        val extra = arguments?.getParcelable<ChallengeRequiredExtra>("CHALLENGE_REQUIRED_EXTRA")
            ?: throw NullPointerException("This information is required. Should never instantiate fragment without this object.")

        // isBlank also rejects HTML made only of whitespace, not just an empty string.
        if (extra.challengeHtml.isBlank()) {
            throw IllegalArgumentException("This information is required. Should never instantiate without a valid HTML")
        }

        return extra
    }
}
