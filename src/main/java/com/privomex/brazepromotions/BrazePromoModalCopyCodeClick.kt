/*
 * Copy-code event; the handler tracks it as a primary CTA click.
 */
package com.privomex.brazepromotions

data class BrazePromoModalCopyCodeClick(val cardId: String, val promoCode: String): BrazePromoEvent
