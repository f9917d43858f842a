/*
 * Enumerates every non-empty combination of the four sources LanraLia, AccCredit, JetCredit and
 * Vouchers, plus NoCombination. It is private, so it is visible only in this file.
 */
package checkout.customerdetails.errors

private enum class PaymentMethodCombination {
    LanraLia,
    LanraLia_AccCredit,
    LanraLia_JetCredit,
    LanraLia_Vouchers,
    LanraLia_AccCredit_JetCredit,
    LanraLia_AccCredit_Vouchers,
    LanraLia_JetCredit_Vouchers,
    LanraLia_AccCredit_JetCredit_Vouchers,
    AccCredit,
    AccCredit_JetCredit,
    AccCredit_Vouchers,
    AccCredit_JetCredit_Vouchers,
    JetCredit,
    JetCredit_Vouchers,
    Vouchers,
    NoCombination,
}
