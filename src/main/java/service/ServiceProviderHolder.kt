package service

import provider.ServiceProvider

/**
 * Holds the [ServiceProvider].
 */
internal class ServiceProviderHolder(
    val serviceProvider: ServiceProvider
)
