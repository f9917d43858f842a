/*
 * Icon promotion offer that adds a voucher code and dialog text and is always marked redeemable.
 */
package app.offers.braze

import com.braze.models.cards.Card

public open class VoucherOffer(card: Card) : IconPromotionOffer(card) {
    public val voucherCode: String? = card.extras["voucher_code"]

    private val voucherDialogText = card.extras["voucher_dialog_text"]

    private val redeemable = true

    /**
     * The PromotionOffer constructor sets button first, so it is ready here; "Redeem" and "ABC"
     * give "Redeem: ABC".
     */
    private val displayName =
        "$button: $voucherCode"
}
