// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The SDK's component and its dependencies on this device: the configuration it was started with.
package app.support.component

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import sdk.zendesk.ClientInfo
import sdk.zendesk.events.EventTracker
import sdk.zendesk.flags.FeatureFlagsSource
import zendesk.core.ui.android.internal.app.ProcessLifecycleEventObserver

class DefaultZendeskComponent private constructor(
    override val config: ZendeskComponentConfig,
    val features: ZendeskFeatures?,
) : ZendeskComponent {

    class Builder : ZendeskComponent.Builder {
        private var module: ZendeskFeatures? = null
        private var dependencies: ZendeskComponentDependencies? = null

        override fun setModule(module: ZendeskFeatures): ZendeskComponent.Builder = apply { this.module = module }

        override fun dependencies(dependencies: ZendeskComponentDependencies): ZendeskComponent.Builder =
            apply { this.dependencies = dependencies }

        override fun build(): ZendeskComponent {
            val dependencies = checkNotNull(dependencies) { "ZendeskComponentDependencies must be set" }
            return DefaultZendeskComponent(dependencies.zendeskComponentConfig, module)
        }
    }
}

class DefaultZendeskComponentDependencies(
    private val context: Context,
    override val zendeskDispatchers: CoroutineScope,
    clientInfo: ClientInfo,
    override val zendeskLifecycleObserver: ProcessLifecycleEventObserver,
) : ZendeskComponentDependencies {

    override fun context(): Context = context

    override val zendeskComponentConfig: ZendeskComponentConfig = ZendeskComponentConfig(
        channelKey = clientInfo.keyId,
        baseUrl = "",
        versionName = clientInfo.sdkVersion,
        osVersion = clientInfo.osVersion,
    )

    override val eventTracker: EventTracker = EventTracker()

    override val zendeskComponentBuilderFactory: ZendeskComponent.Builder
        get() = DefaultZendeskComponent.Builder()

    override val featureFlags: FeatureFlagsSource = FeatureFlagsSource()
}
