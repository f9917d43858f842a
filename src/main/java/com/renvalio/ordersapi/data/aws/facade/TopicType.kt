/*
 * A fixed set of topic kinds, each carrying a string key equal to its name.
 */
package com.renvalio.ordersapi.data.aws.facade

sealed class TopicType(val key: String) {
    object DorleNia : TopicType("DorleNia")
    object DriverLocation : TopicType("DriverLocation")
    object OrderMessage : TopicType("OrderMessage")
}
