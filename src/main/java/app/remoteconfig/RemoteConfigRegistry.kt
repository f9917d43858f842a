/*
 * A single app-wide registry that keeps at most one tracker service provider per namespace and
 * applies fetched remote configuration to them. fetchRemoteConfiguration starts a fetch, and its
 * callback goes through onConfigurationFetched to activateBundles. activateBundles creates,
 * updates or removes a provider for each bundle, then onSuccess receives the namespaces that now
 * have trackers, together with the configuration source. It also keeps a "current" provider: this
 * is the first one registered while none is current, and it is cleared when that provider is
 * unregistered.
 */
package app.remoteconfig

import android.content.Context
import app.analytics.tracking.TrackingComponents
import app.analytics.tracking.service.TrackerServiceProvider
import app.remoteconfig.fetch.FetchResult
import app.remoteconfig.fetch.RemoteConfigFetcher
import app.remoteconfig.model.BundleConfiguration
import app.remoteconfig.model.ConfigBundle
import app.remoteconfig.model.ConfigNetwork
import app.remoteconfig.model.ConfigurationSource
import app.remoteconfig.model.RemoteConfiguration
import pool.Callback2
import pool.ConfigurationPair

object RemoteConfigRegistry {

    /**
     * Holds one provider per namespace. A put for a namespace that is already present replaces the
     * old entry.
     */
    private val serviceProvidersByNamespace = hashMapOf<String, TrackerServiceProvider>()
    /**
     * Replaced on every fetchRemoteConfiguration call, so only the latest fetcher is held.
     */
    private var configurationFetcher: RemoteConfigFetcher? = null
    private var currentServiceProvider: TrackerServiceProvider? = null

    internal fun fetchRemoteConfiguration(
        context: Context,
        remoteConfiguration: RemoteConfiguration,
        defaultBundles: List<ConfigBundle>?,
        defaultBundleVersion: Int,
        onSuccess: Callback2<ConfigurationPair<List<String>, ConfigurationSource>>,
    ) {
        // The second argument passed to fetch is always false here.
        configurationFetcher = RemoteConfigFetcher(remoteConfiguration, defaultBundles, defaultBundleVersion)
        configurationFetcher?.fetch(context, false) { pair ->
            onConfigurationFetched(context, onSuccess, pair)
        }
    }

    @Synchronized
    private fun activateBundles(context: Context, bundles: List<ConfigBundle>): List<String> {
        val updatedPartners: MutableList<String> = mutableListOf()

        for (bundle in bundles) {
            // A bundle with no network shuts down and removes its namespace's provider, if there
            // is one, and is left out of the result. For bundles [A with network, B without], the
            // method returns ["A"] and B's provider is shut down.
            if (bundle.network == null) {
                // A bundle without a network removes the tracker of its namespace

                // Search for existing tracker controller
                getTrackerController(bundle.namespace)?.let {
                    unregisterTrackerController(it)
                }
            } else {
                // Only add partners with defined networks

                // Ensure a tracker controller exists to process configuration elements.
                bundle.network?.let {
                    getOrCreateTrackerController(context, bundle.namespace, it, *bundle.configurations.toTypedArray())
                }
                // The namespace is added whether its provider was just created or only updated.
                updatedPartners.add(bundle.namespace)
            }
        }

        return updatedPartners
    }

    @Synchronized
    fun getOrCreateTrackerController(context: Context, namespace: String, network: ConfigNetwork, vararg configurations: BundleConfiguration): TrackingComponents {
        // An existing provider gets the bundle configurations with the network appended last. A
        // new provider receives the network separately from the configurations list.
        serviceProvidersByNamespace[namespace]?.let {
            val allConfigurations: MutableList<BundleConfiguration> = configurations.toMutableList()
            allConfigurations.add(network)
            it.updateConfigurations(allConfigurations)
            return it.trackingComponents
        } ?: let {
            val serviceProvider = TrackerServiceProvider(context, namespace, network, configurations.toList())
            registerServiceProvider(serviceProvider)
            return serviceProvider.trackingComponents
        }
    }

    fun getCurrentTrackerController(): TrackingComponents? {
        return currentServiceProvider?.trackingComponents
    }

    @Synchronized
    fun getTrackerController(namespace: String): TrackingComponents? {
        return serviceProvidersByNamespace[namespace]?.trackingComponents
    }

    @Synchronized
    private fun registerServiceProvider(serviceProvider: TrackerServiceProvider): Boolean {
        // put returns the previous provider for the namespace, so the method returns true only
        // when it replaced one.
        val postValue = serviceProvidersByNamespace.put(serviceProvider.namespace, serviceProvider)
        if (currentServiceProvider == null) {
            currentServiceProvider = serviceProvider
        }

        return (postValue != null)
    }

    @Synchronized
    fun unregisterTrackerController(trackerController: TrackingComponents): Boolean {
        // The provider is found by the controller's namespace, not by object identity, and it is
        // shut down before it is removed. The method returns false when no provider is registered
        // for that namespace.
        return serviceProvidersByNamespace[trackerController.namespace]?.also { provider ->
            provider.shutdown()
            serviceProvidersByNamespace.remove(trackerController.namespace)

            // Identity check. Once the current provider is cleared, the next provider registered
            // becomes current.
            if (provider === currentServiceProvider) {
                currentServiceProvider = null
            }

        }?.let { true } ?: false
    }

    /**
     * Runs as the fetcher's callback. It is the only place fetched bundles are applied.
     */
    private fun onConfigurationFetched(
        context: Context,
        onSuccess: Callback2<ConfigurationPair<List<String>, ConfigurationSource>>,
        fetchedConfigurationPair: ConfigurationPair<FetchResult, ConfigurationSource>
    ) {
        val bundles = fetchedConfigurationPair.first.bundles
        val configurationSource = fetchedConfigurationPair.second

        // Reconfigure / initialize trackers
        val updatedNamespaces = activateBundles(context, bundles)

        onSuccess.accept(
            ConfigurationPair(
                updatedNamespaces,
                configurationSource
            )
        )
    }
}
