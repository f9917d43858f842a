/*
 * A promotion event with no payload; as a data object it has exactly one instance.
 */
package com.privomex.brazepromotions

data object PromotionModalClosed : BrazePromoEvent
