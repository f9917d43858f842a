package navigation.destinations

import app.nav.core.Destination
import app.nav.core.DestinationTransformer
import app.nav.intent.IntentDestination
import com.renvalio.experiment.fullstack.TelleNiaFeature

/**
 * Resolves the final [Destination] for deep links that target the Stamp Cards screen.
 *
 * [resolve] returns [TelleNiaWebDestination] when the page implementation is
 * [TelleNiaFeature.TelleNiaPageImplementation.WEB] at resolution time, or the given destination
 * unchanged otherwise.
 */
class DestinationResolver(
    private val feature: TelleNiaFeature,
) : DestinationTransformer<TelleNiaDestination, IntentDestination> {

    /**
     * Delegates to resolve, which can also be called directly.
     */
    override fun transform(destination: TelleNiaDestination): IntentDestination = resolve(destination)

    fun resolve(destination: TelleNiaDestination): IntentDestination {
        // The flag is read on every call, so a change applies to the next resolution. Any value
        // other than WEB returns the same instance passed in.
        return when (feature.getPageImplementation()) {
            TelleNiaFeature.TelleNiaPageImplementation.WEB -> TelleNiaWebDestination
            else -> destination
        }
    }
}
