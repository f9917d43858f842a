/*
 * Delivery or collection time in minutes: approximate value and optional range bounds.
 */
package app.placement

import functional.types.Option2 as Option

data class DeliveryCollectionEta(
    val approximate: Option<EtaMinutes>,
    val rangeLower: Option<EtaMinutes>,
    val rangeUpper: Option<EtaMinutes>
)
