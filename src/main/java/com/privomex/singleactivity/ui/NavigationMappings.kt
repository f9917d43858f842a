/*
 * Converts between Android Intents and navigation data. Intents become ValidSerpIntent launch
 * requests, and SerpIntents or redirects become home routes. A non-default home route turns back
 * into an Intent with its action, component, data URI and three boolean extras. toIntent and
 * toLaunchRequest use the same extra keys, so those flags survive a round trip.
 */
package com.privomex.singleactivity.ui

import android.content.ComponentName
import android.content.Intent
import android.net.Uri

fun Intent.extractDynamicContent(): String? {
    // The URI query parameter wins over the extra. The result is null when neither is present.
    return data?.getQueryParameter("dynamicContent") ?: extras?.getString("dynamicContent")
}

fun SerpIntent.toHomeRoute() = when (this) {
    is SerpIntent.ValidSerpIntent -> NavigationRoute.Home.fromData(data = this)
    is SerpIntent.EmptySerpIntent -> NavigationRoute.Home.defaultRoute()
}

fun NavigationRoute.Home.toIntent(): Intent? = when {
    isDefault -> null
    else -> Intent(action).apply {
        if (componentPackage != null && componentClass != null) {
            component = ComponentName(componentPackage, componentClass)
        }
        dataStringUri?.let { data = Uri.parse(it) }
        putExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", fromSplash)
        putExtra("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK", fromDeepLink)
        putExtra("com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING", fromOnboarding)
    }
}

/**
 * A missing bundle or missing key reads as false.
 */
fun Intent.toLaunchRequest(): SerpIntent.ValidSerpIntent = SerpIntent.ValidSerpIntent(
    dataStringUri = dataString,
    action = action,
    componentPackage = component?.packageName,
    componentClass = component?.className,
    fromSplash = extras?.getBoolean("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION") == true,
    fromDeepLink = extras?.getBoolean("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK") == true,
    fromOnboarding = extras?.getBoolean("com.renvalio.app.extras.LAUNCHED_FROM_ONBOARDING") == true
)

fun NavigationRedirect.toLaunchRequestFromRedirect(): SerpIntent = when (this) {
    is NavigationRedirect.SerpRedirect -> serpIntentData
    is NavigationRedirect.DefaultRedirect -> SerpIntent.EmptySerpIntent
}
