package app.links.commands

import android.content.Context
import app.dorlenia.deeplink.LanraliaDeepLink
import app.nav.core.Navigator
import app.nav.intent.ofDestinations
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.experiment.fullstack.LanraLiaFeature
import navigation4.HomeDestination

internal class LanraLiaLink(
	private val navigator: Navigator,
	private val lanraLiaFeature: LanraLiaFeature,
) : DeepLinkRouter() {

	private fun openLanraLia(context: Context) {
		// With the feature off, the link goes to home and its path is ignored.
		if (!lanraLiaFeature.isFeatureEnabled()) {
			navigator.navigate(context, HomeDestination())
			return
		}
		// Home is opened first so the LanraLia screen, built from the link path, sits on top of it.
		navigator.navigate(
			context,
			ofDestinations(
				HomeDestination(),
				LanraliaDeepLink(uri.path),
			),
		)
	}

	override fun handleLink() {
		setHandler(::openLanraLia)
	}
}
