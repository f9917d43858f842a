/*
 * Builds the order tracking repository by handing the component config, the PubNub and AWS
 * driver-location data sources and the MQTT composite feature to the orders data module's
 * companion driver-location factory.
 */
package app.di.core;

import app.driverlocation.AwsDriverLocationDataSource;
import app.driverlocation.PubNubDriverLocationDataSource;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.orders.data.OrderTrackingRepository;
import com.renvalio.di.config.AppComponentConfig;
import com.renvalio.experiment.fullstack.MqttMessagingCompositeFeature;

public final class FeatureFlagProvider {

    public static OrderTrackingRepository provideOrderTrackingRepository(AppComponentConfig appComponentConfig, PubNubDriverLocationDataSource pubNubDataSource, AwsDriverLocationDataSource awsDriverLocationDataSource, MqttMessagingCompositeFeature mqttCompositeFeature) {
        // A null result is turned into a NullPointerException here, so callers never receive null.
        return Preconditions.checkNotNull(OrdersDataModule.Companion.provideDriverLocationRepository(appComponentConfig, pubNubDataSource, awsDriverLocationDataSource, mqttCompositeFeature));
    }
}
