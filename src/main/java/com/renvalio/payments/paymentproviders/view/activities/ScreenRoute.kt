package com.renvalio.payments.paymentproviders.view.activities

/**
 * The destinations of the payment method selection screen's navigation graph (its options list,
 * the bank list and its bottom sheets); each route is the destination's name in lower case.
 */
enum class ScreenRoute(val route: String) {
    PAYMENT_OPTIONS_SCREEN_NAV("payment_options_screen_nav"),
    PAYMENT_OPTIONS_SCREEN("payment_options_screen"),
    PAYMENT_OPTIONS_BANK_LIST_SCREEN("payment_options_bank_list_screen"),
    PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN("payment_options_open_banking_find_out_more_screen"),
    PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN("payment_options_after_pay_find_out_more_screen"),
    PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET("payment_options_cash_change_bottom_sheet"),
    PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET("payment_options_jet_plus_unsupported_bottom_sheet"),
    PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET("payment_options_jet_plus_cash_unsupported_bottom_sheet"),
}
