/*
 * Enumerates seven charge kinds, one of which is Unknown.
 */
package app.basket.display

enum class ChargeType {
    ServiceFee,
    BagFee,
    ItemDepositGroup,
    SmallOrderFee,
    ShareMyBalance,
    WeldeTor,
    Unknown
}
