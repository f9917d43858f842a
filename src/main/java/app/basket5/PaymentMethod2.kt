/*
 * Maps each payment method constant to a PascalCase string, e.g. PAY_PAL to PayPal.
 */
package app.basket5

enum class PaymentMethod2(val value: String) {
  NONE("None"),
  CASH("Cash"),
  CARD("Card"),
  ACCOUNT_CREDIT("AccountCredit"),
  VOUCHER("Voucher"),
  PAY_PAL("PayPal"),
  INTERAC("Interac"),
  APPLE_PAY("ApplePay"),
}
