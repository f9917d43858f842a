/*
 * Turns a HomeDestination into a NavigationRedirect with the same dynamic content id, so home
 * requests go through the redirect destination.
 */
package navigation4

import app.nav.core.DestinationTransformer
import app.nav.intent.IntentDestination

class HomeDestinationMapper: DestinationTransformer<HomeDestination, IntentDestination> {
    override fun transform(destination: HomeDestination): IntentDestination {
        return NavigationRedirect(destination.dynamicContentId)
    }
}
