/*
 * Base of all offers. It wraps a card and copies the card's id, text, URL and extras into fields
 * at construction, so building one from an unsupported card type fails at once. Equality and
 * hashing use only the id and the exact class. Ordering uses the order extra first and then the
 * creation time.
 */
package app.offers.braze

import com.braze.models.cards.Card

public sealed class CardOffer(public val card: Card) : Comparable<CardOffer> {
    public val id: String = card.id

    /**
     * Declared after id because the checksum reads id during initialization; placed above it, id
     * would still be null. Example: id "ab" gives 97·0 + 98·1 = 98.
     */
    private val idChecksum = computeIdChecksum()

    private val created = card.created

    public val url: String = card.url.orEmpty()

    public val title: String = card.title()

    private val description: String = card.description()

    private val line3 = card.extras["line_3"]

    private val line4 = card.extras["line_4"]

    public val order: String? = card.extras["order"]

    public val offerAuthRequired: String? = card.extras["offer_auth_required"]

    public val location: String? = card.extras["location"]

    /**
     * toOffers merges offers that share this key; without the extra, the title is the key.
     */
    public val deduplicationKey: String = card.extras["deduplication_key"] ?: title

    private fun computeIdChecksum() =
        id.mapIndexed { index, char ->
            char.code.toLong() * index
        }.sum()

    /**
     * Only an exact "true" or "false" is parsed; a missing or other value leaves the offer
     * visible.
     */
    public val visible: Boolean =
        card.extras["is_visible"]?.toBooleanStrictOrNull() ?: true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match means a voucher and a promotion with the same id are not equal.
        if (javaClass != other?.javaClass) return false

        other as CardOffer

        if (id != other.id) return false

        return true
    }

    /**
     * Non-numeric orders count as missing and sort last. Example: orders "2" and "10" put 2 first.
     * When the orders are equal or both missing, the newer card comes first.
     */
    override fun compareTo(other: CardOffer): Int {
        val orderInt = order?.toIntOrNull()
        val orderIntOther = other.order?.toIntOrNull()
        return if (orderInt == orderIntOther) {
            // Sort order is the same, sort by created date instead
            other.created.compareTo(created)
        } else if (orderInt == null) {
            // Offers without an order go last
            1
        } else if (orderIntOther == null) {
            -1
        } else {
            orderInt.compareTo(orderIntOther)
        }
    }

    override fun hashCode(): Int = id.hashCode()

    public fun createSchedule(): OfferSchedule =
        newOfferSchedule()
}
