/*
 * Lists what the support component needs from outside: an Android context, its configuration,
 * event tracking and a component builder. It also needs a coroutine scope, a process lifecycle
 * observer and a feature flag source. The context comes from a function; the rest are properties.
 */
package app.support.component

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import sdk.zendesk.events.EventTracker
import sdk.zendesk.flags.FeatureFlagsSource
import zendesk.core.ui.android.internal.app.ProcessLifecycleEventObserver

interface ZendeskComponentDependencies {
    fun context(): Context
    val zendeskComponentConfig: ZendeskComponentConfig
    val eventTracker: EventTracker
    val zendeskComponentBuilderFactory: ZendeskComponent.Builder
    val zendeskDispatchers: CoroutineScope
    val zendeskLifecycleObserver: ProcessLifecycleEventObserver
    val featureFlags: FeatureFlagsSource
}
