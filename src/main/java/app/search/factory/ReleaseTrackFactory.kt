/*
 * Creates an OnboardingGate by wrapping the given EnvironmentResolver in a ReleaseTrackGate.
 */
package app.search.factory

import app.config2.EnvironmentResolver
import app.consent2.OnboardingGate
import app.consent2.ReleaseTrackGate

object ReleaseTrackFactory {
    fun createReleaseTrack(getReleaseTrack: EnvironmentResolver): OnboardingGate = ReleaseTrackGate(getReleaseTrack)
}
