package app.factory

import app.config2.AppConfiguration
import app.consumer.ConsumerAddressService
import consumer.service.factory.ConsumerServiceFactory
import retrofit2.Retrofit

/**
 * A factory for creating [ConsumerAddressService] objects
 */
object ServiceFactory {

    /**
     * Creates a new instance of [ConsumerAddressService]
     *
     * @param consumerCountryConfiguration the country configuration parameters for the fetching of the data
     * @param retrofit the build tool for the request
     * @param appConfiguration the app information
     *
     * @return [ConsumerAddressService]
     */
    fun createService(consumerCountryConfiguration: ConsumerServiceFactory, retrofit: Retrofit, appConfiguration: AppConfiguration): ConsumerAddressService =
        ConsumerAddressService.create(consumerCountryConfiguration, retrofit, appConfiguration)
}
