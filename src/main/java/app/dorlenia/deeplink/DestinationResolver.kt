package app.dorlenia.deeplink

import app.nav.core.DestinationTransformer
import app.nav.intent.IntentDestination
import com.renvalio.experiment.fullstack.LanraLiaComposeFeature

class DestinationResolver(private val feature: LanraLiaComposeFeature) : DestinationTransformer<LanraliaDeepLink, IntentDestination> {

    // Routes to the Compose variant of the LanraLia screen when the feature is enabled.
    override fun transform(destination: LanraliaDeepLink): IntentDestination {
        // The flag is checked on every transform, so each navigation uses its current value.
        return if (feature.isFeatureEnabled()) {
            // Only the path is carried over to the Compose destination.
            ComposeDeepLink(destination.path)
        } else {
            destination
        }
    }
}
