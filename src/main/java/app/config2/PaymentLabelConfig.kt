package app.config2

import app.flags.Team
import app.payment.PaymentLabels

/**
 * Payment label resource for each country. Several countries reuse the same label constant.
 */
class PaymentLabelConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Int>(countryCode) {
    override val team: Team
        get() = Team.CORE

    override fun getUk(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getIe(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getAt(): Int = PaymentLabels.jet_pay_lieferando_label

    override fun getDe(): Int = PaymentLabels.jet_pay_lieferando_label

    override fun getCh(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getCa(): Int = todoCa(getDe())

    override fun getEs(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getIt(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getBe(): Int = PaymentLabels.jet_pay_takeaway_label

    override fun getBg(): Int = PaymentLabels.jet_pay_takeaway_label

    override fun getLu(): Int = PaymentLabels.jet_pay_takeaway_label

    override fun getNl(): Int = PaymentLabels.jet_pay_thuisbezorgd_label

    override fun getDk(): Int = PaymentLabels.jet_pay_just_eat_label

    override fun getPl(): Int = PaymentLabels.jet_pay_pyszne_label

    override fun getSk(): Int = PaymentLabels.jet_pay_bistro_label
}
