package com.privomex.brazepromotions

/**
 * A tap on a promo card itself: the handler opens the card's modal, or else its deeplink.
 */
data class PromotionCardClicked(val card: PromoCard) : BrazePromoEvent
