/*
 * Maps each country to a payment label identifier from PaymentLabels, and several countries share
 * one label.
 */
package app.config2

import app.flags.Team
import app.payment.PaymentLabels

class PaymentLabelConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Int>(countryCode) {
    /**
     * This is a getter, so Team.CORE is returned on every read rather than stored.
     */
    override val team: Team
        get() = Team.CORE

    override val uk: Int get() = PaymentLabels.jet_pay_primary_label

    override val ie: Int get() = PaymentLabels.jet_pay_primary_label

    override val at: Int get() = PaymentLabels.jet_pay_german_label

    override val de: Int get() = PaymentLabels.jet_pay_german_label

    override val ch: Int get() = PaymentLabels.jet_pay_primary_label

    override val ca: Int get() = todoCa(de)

    override val es: Int get() = PaymentLabels.jet_pay_primary_label

    override val it: Int get() = PaymentLabels.jet_pay_primary_label

    /**
     * Belgium, Bulgaria and Luxembourg share the benelux label, while the Netherlands has its own
     * Dutch label.
     */
    override val be: Int get() = PaymentLabels.jet_pay_benelux_label

    override val bg: Int get() = PaymentLabels.jet_pay_benelux_label

    override val lu: Int get() = PaymentLabels.jet_pay_benelux_label

    override val nl: Int get() = PaymentLabels.jet_pay_dutch_label

    override val dk: Int get() = PaymentLabels.jet_pay_primary_label

    override val pl: Int get() = PaymentLabels.jet_pay_polish_label

    override val sk: Int get() = PaymentLabels.jet_pay_slovak_label
}
