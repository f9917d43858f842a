/*
 * Maps payment method ids to android.resource URIs for drawable icons bundled with the app. Lookup
 * keys fall into three groups: plain payment method names, ids with an ob- prefix, and bank
 * identifier codes. Several keys share one drawable, such as each -business variant and its plain
 * counterpart. The table is built when the object is first accessed, whether or not init has run.
 * Building a URI, though, needs the package name from the context stored by init.
 */
package app.payments.view2

import android.content.Context

/**
 * [PaymentIconSource] that resolves icons from app resources.
 * Call [init] before using this class.
 */
object ResourcePaymentIconSource : PaymentIconSource {
    /**
     * Set only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    override fun iconUriFor(id: String): String? {
        // Matching is exact and case-sensitive, so Cash or a lower-case bank code returns null. An
        // unknown id returns null without touching appContext, so that path works even before
        // init.
        val resourceId = iconResources[id] ?: return null
        return "android.resource://${appContext.packageName}/$resourceId"
    }

    fun init(context: Context) {
        // Keeps the application context instead of the one passed in, so the singleton does not
        // hold on to an Activity or other short-lived context. Calling init again just replaces
        // it.
        appContext = context.applicationContext
    }

    /**
     * Keys must match ids exactly as callers pass them. Adding an icon for a new payment method or
     * bank means adding an entry here, and an id with no entry gets no icon.
     */
    private val iconResources = mapOf(
        // payment methods
        "creditcard" to drawables.PieIconIds.ic_pie_payment_card_credit_card_filled,
        "cash" to drawables.PieIconIds.ic_pie_payment_card_cash_filled,
        "twint" to drawables.PieIconIds.ic_pie_payment_card_twint_filled,
        "postfinance" to drawables.PieIconIds.ic_pie_payment_card_postfinance_filled,
        "amazonpay" to drawables.PieIconIds.ic_pie_payment_card_amazon,
        "payu" to drawables.PieIconIds.ic_pie_payment_card_payu_filled,
        "afterpay" to drawables.PieIconIds.ic_pie_payment_default_afterpay,

        // GB Open Banking
        "ob-boi" to drawables.PieIconIds.ic_pie_payment_card_bank_of_ireland_uk_filled,
        "ob-bos" to drawables.PieIconIds.ic_pie_payment_card_bank_of_scotland_filled,
        "ob-bos-business" to drawables.PieIconIds.ic_pie_payment_card_bank_of_scotland_filled,
        "ob-barclays" to drawables.PieIconIds.ic_pie_payment_card_barclays_filled,
        "ob-barclays-business" to drawables.PieIconIds.ic_pie_payment_card_barclays_filled,
        "ob-danske" to drawables.PieIconIds.ic_pie_payment_card_danske_bank_filled,
        "ob-danske-business" to drawables.PieIconIds.ic_pie_payment_card_danske_bank_filled,
        "ob-first-direct" to drawables.PieIconIds.ic_pie_payment_card_first_direct_filled,
        "ob-halifax" to drawables.PieIconIds.ic_pie_payment_card_halifax_filled,
        "ob-hsbc" to drawables.PieIconIds.ic_pie_payment_card_hsbc_filled,
        "ob-hsbc-business" to drawables.PieIconIds.ic_pie_payment_card_hsbc_filled,
        "ob-lloyds" to drawables.PieIconIds.ic_pie_payment_card_lloyds_filled,
        "ob-lloyds-business" to drawables.PieIconIds.ic_pie_payment_card_lloyds_filled,
        "ob-lloyds-commercial" to drawables.PieIconIds.ic_pie_payment_card_lloyds_filled,
        "ob-monzo" to drawables.PieIconIds.ic_pie_payment_card_monzo_filled,
        "ob-nationwide" to drawables.PieIconIds.ic_pie_payment_card_nationwide_filled,
        "ob-natwest" to drawables.PieIconIds.ic_pie_payment_card_natwest_filled,
        "ob-natwest-business" to drawables.PieIconIds.ic_pie_payment_card_natwest_filled,
        "ob-revolut" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "ob-rbs" to drawables.PieIconIds.ic_pie_payment_card_royal_bank_of_scotland_filled,
        "ob-rbs-business" to drawables.PieIconIds.ic_pie_payment_card_royal_bank_of_scotland_filled,
        "ob-santander" to drawables.PieIconIds.ic_pie_payment_card_santander_filled,
        "ob-starling" to drawables.PieIconIds.ic_pie_payment_card_starling_filled,
        "ob-tesco" to drawables.PieIconIds.ic_pie_payment_card_tesco_bank_filled,
        "ob-tsb" to drawables.PieIconIds.ic_pie_payment_card_tsb_filled,
        "ob-ulster" to drawables.PieIconIds.ic_pie_payment_card_ulster_bank_filled,
        "ob-ulster-business" to drawables.PieIconIds.ic_pie_payment_card_ulster_bank_filled,

        // banks by BIC
        "ABNANL2A" to drawables.PieIconIds.ic_pie_payment_card_abn_filled,
        "ASNBNL21" to drawables.PieIconIds.ic_pie_payment_card_asn_filled,
        "BUNQNL2A" to drawables.PieIconIds.ic_pie_payment_card_bunq_filled,
        "HANDNL2A" to drawables.PieIconIds.ic_pie_payment_card_handelsbanken_filled,
        "INGBNL2A" to drawables.PieIconIds.ic_pie_payment_card_ing_filled,
        "KNABNL2H" to drawables.PieIconIds.ic_pie_payment_card_knab_filled,
        "NTSBDEB1" to drawables.PieIconIds.ic_pie_payment_card_n26_filled,
        "NNBANL2G" to drawables.PieIconIds.ic_pie_payment_card_nationale_nederlanden_filled,
        "RABONL2U" to drawables.PieIconIds.ic_pie_payment_card_rabobank_filled,
        "RBRBNL21" to drawables.PieIconIds.ic_pie_payment_card_regiobank_filled,
        "REVOLT21" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "REVOFRP2" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "REVOIE23" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "REVOESM2" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "REVONL22" to drawables.PieIconIds.ic_pie_payment_card_revolut_filled,
        "SNSBNL2A" to drawables.PieIconIds.ic_pie_payment_card_sns_filled,
        "TRIONL2U" to drawables.PieIconIds.ic_pie_payment_card_triodos_filled,
        "FVLBNL22" to drawables.PieIconIds.ic_pie_payment_card_van_lanschot_filled,
        "BITSNL2A" to drawables.PieIconIds.ic_pie_payment_card_yoursafe_filled,
    )
}
