/*
 * A gate that opens at most once per process, and only outside production.
 */
package app.consent2

import app.config2.Environment2
import app.config2.EnvironmentResolver

class ReleaseTrackGate(
    private val getReleaseTrack: EnvironmentResolver,
) : OnboardingGate {
    /**
     * The && short-circuits, so in production the flag is never set. Otherwise the first call sees
     * false, marks the flag shown and returns true, and every later call returns false.
     */
    override fun get() =
        getReleaseTrack.resolve() !is Environment2.Production &&
                !OnboardingGate.isShown().also {
                OnboardingGate.setShown(true)
        }

}
