/*
 * Reads named boolean sub-keys of the aws_mqtt_messaging composite flag and combines them into
 * chat and order switches.
 */
package com.renvalio.experiment.fullstack

class MqttMessagingCompositeFeature(private val factory: Feature.FeatureFactory) : Feature by factory.createCountryFeature("aws_mqtt_messaging") {
    /**
     * True only when both chat keys are true; && stops early, so chat_update is not queried when
     * chat_message_received is false.
     */
    suspend fun isMqttChatEnabled(): Boolean =
        isChatMessageReceived() && (isChatUpdate())

    suspend fun isChatMessageReceived(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "chat_message_received")

    suspend fun isChatUpdate(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "chat_update")

    suspend fun isOrderDetailsChanged(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "order_details_changed")

    /**
     * Needs the status, details and route keys all true; order_location_changed plays no part in
     * this check.
     */
    suspend fun isMqttOrderEnabled(): Boolean =
        isOrderStatusChanged() && isOrderDetailsChanged() && isOrderRouteUpdate()

    suspend fun isOrderLocationChanged(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "order_location_changed")

    suspend fun isOrderRouteUpdate(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "order_route_update")

    suspend fun isOrderStatusChanged(): Boolean =
        getCompositeBooleanSafe("aws_mqtt_messaging", "order_status_changed")

    companion object
}
