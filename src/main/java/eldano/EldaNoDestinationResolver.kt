/*
 * Decides where a prepaid-membership destination really leads. When the injected feature reports
 * itself enabled, every request is redirected to the fixed landing destination; otherwise the
 * requested destination is returned unchanged. transform and invoke both route through
 * resolveDestination, so the feature check runs on every call rather than once at construction.
 */
package eldano

import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.experiment.fullstack.PrepaidMembershipFeature
import app.nav.intent.IntentDestination
import app.nav.core.Destination
import app.nav.core.DestinationTransformer
import prepaiddestination.EldaNoDestination
import prepaidnavigation.EldaNoDestinations

@StabilityInferred(parameters = 0)
class EldaNoDestinationResolver(
    eldaNoManagementFeature: PrepaidMembershipFeature,
) : DestinationTransformer<EldaNoDestination, IntentDestination> {
    private val delegate: PrepaidMembershipFeature = eldaNoManagementFeature

    override fun transform(destination: EldaNoDestination): IntentDestination {
        return resolveDestination(destination)
    }

    override fun invoke(destination: EldaNoDestination): IntentDestination {
        return resolveDestination(destination)
    }

    fun resolveDestination(destination: EldaNoDestination): IntentDestination {
        return if (delegate.isFeatureEnabled()) EldaNoDestinations.Landing else destination
    }
}
