/*
 * Names the three kinds of credit a BriroTixCreditOption can carry.
 */
package app.landavel

enum class PaymentMethodType {
    JET_PAY, JET_PLUS, ACCOUNT_CREDIT
}
