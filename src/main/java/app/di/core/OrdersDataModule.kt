/*
 * Builds order-tracking dependencies. It picks a no-op tracking repository when the app runs under
 * UI tests and otherwise a repository that combines PubNub, AWS and MQTT sources. It also derives
 * a Google Directions service from the shared Retrofit instance and opens a private preferences
 * file.
 */
package app.di.core

import android.content.Context
import android.content.SharedPreferences
import app.config2.AppConfiguration
import app.orders.data.NoOpOrderTrackingRepository
import app.orders.data.OrderTrackingRepository
import app.driverlocation.AwsDriverLocationDataSource
import app.driverlocation.PubNubDriverLocationDataSource
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature
import com.renvalio.orders.data.remote.obvarix.service.GoogleDirectionsService
import orders.data.repository.DriverLocationRepositoryImpl
import retrofit2.Retrofit

internal abstract class OrdersDataModule {
    companion object {
        fun provideDriverLocationRepository(
            appComponentConfig: AppComponentConfig,
            pubNubDriverLocationDataSource: PubNubDriverLocationDataSource,
            awsDriverLocationDataSource: AwsDriverLocationDataSource,
            mqttMessagingCompositeFeature: MqttMessagingCompositeFeature
        ): OrderTrackingRepository =
            if (appComponentConfig.isRunningUiTest) {
                // Under UI tests the shared no-op object is returned, and none of the three
                // location inputs are used.
                NoOpOrderTrackingRepository
            } else {
                DriverLocationRepositoryImpl(
                    pubNubDriverLocationDataSource = pubNubDriverLocationDataSource,
                    awsDriverLocationDataSource = awsDriverLocationDataSource,
                    mqttMessagingCompositeFeature = mqttMessagingCompositeFeature
                )
            }

        fun provideGoogleDirectionsService(
            retrofit: Retrofit,
            appConfiguration: AppConfiguration,
        ): GoogleDirectionsService {
            // newBuilder keeps the shared Retrofit's client and converters and replaces only the
            // base URL. The injected instance keeps pointing at its own host.
            val directionsBaseUrl = retrofit.newBuilder()
                .baseUrl(appConfiguration.networkUrls.googleApiUrl)
                .build()

            return directionsBaseUrl.create(GoogleDirectionsService::class.java)
        }

        /**
         * Every caller that opens the BrandDatastore name gets the same process-wide preferences
         * file, readable only by this app.
         */
        fun provideBrandPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("BrandDatastore", Context.MODE_PRIVATE)
    }
}
