package preview4

import app.landavel.BriroTixCreditOption
import app.landavel.LandaVelUiModel
import app.landavel.PaymentMethodType

// the credits previews' samples; each name reads as the plan's state and the
// benefits it lists.

private fun creditOption(title: String, balance: Double = 5.0) = BriroTixCreditOption(
    type = PaymentMethodType.JET_PLUS,
    isEnabled = true,
    applied = false,
    balance = balance,
    availableBalance = balance,
    balanceFormatted = "£%.2f".format(balance),
    iconUrl = "",
    titleText = title,
)

val FreeDeliveryFreeBagCreditOption = creditOption("Free delivery, free bag")
val FreeDeliveryFreeFeeCreditOption = creditOption("Free delivery, no service fee")
val FreeBagFreeFeeCreditOption = creditOption("Free bag, no service fee")
val FreeFeeDiscountFreeFeeDiscountCreditOption = creditOption("Service fee discount", 2.5)
val FreeDeliveryFreeFeeDiscountCreditOption = creditOption("Free delivery, service fee discount", 3.5)
val FreeBagFreeFeeDiscountCreditOption = creditOption("Free bag, service fee discount", 1.5)

object LandaVelPreviewData {
    private fun model(title: String, balance: Double, vararg options: BriroTixCreditOption, expires: String = "", available: Boolean = true) =
        LandaVelUiModel(
            hasLandaVel = true,
            landaVelTotalBalance = balance,
            landaVelTotalBalanceFormatted = "£%.2f".format(balance),
            landaVelExpireDate = expires,
            creditOptions = options.toList(),
            creditOptionsTitle = title,
            hasAvailableCreditOptions = available,
        )

    val EligibleFreeDeliveryFreeFeeFiveFreeBag = model("Free delivery, £5 off fees, free bag", 5.0, FreeDeliveryFreeFeeCreditOption, FreeDeliveryFreeBagCreditOption)
    val EligibleFreeDeliveryFasterDeliveryFreeBin = model("Free and faster delivery, free bin", 5.0, FreeDeliveryFreeBagCreditOption)
    val EligibleFreeBagFreeBag = model("Free bag", 1.0, FreeDeliveryFreeBagCreditOption)
    val EligibleFreeFeeThreePointFiveFreeFeeFreeDel = model("£3.50 off fees, free delivery", 3.5, FreeDeliveryFreeFeeDiscountCreditOption)
    val EligibleFreeDeliveryFasterDeliveryFreeFee = model("Free and faster delivery, no service fee", 5.0, FreeDeliveryFreeFeeCreditOption)
    val EligibleFreeFeeEighteenPointNineFiveFreeDel = model("£18.95 off fees, free delivery", 18.95, FreeDeliveryFreeFeeDiscountCreditOption)
    val UseableOnlyFreeDeliveryFreeFee = model("Free delivery, no service fee", 5.0, FreeDeliveryFreeFeeCreditOption)
    val UseableOnlyFreeDeliveryFreeBag = model("Free delivery, free bag", 5.0, FreeDeliveryFreeBagCreditOption)
    val UseableOnlyFreeBagFreeBag = model("Free bag", 1.0, FreeBagFreeFeeCreditOption)
    val UseableOnlyFreeFeeTwoPointNineNineFreeDel = model("£2.99 off fees, free delivery", 2.99, FreeDeliveryFreeFeeDiscountCreditOption)
    val ActiveFreeDeliveryFasterDeliveryFreeBag = model("Free and faster delivery, free bag", 5.0, FreeDeliveryFreeBagCreditOption)
    val ActiveFreeDeliveryFasterDeliveryFreeFee = model("Free and faster delivery, no service fee", 5.0, FreeDeliveryFreeFeeCreditOption)
    val PlusExpiresSoonFreeDeliveryFasterDeliveryFreeFee = model("Free and faster delivery, no service fee", 5.0, FreeDeliveryFreeFeeCreditOption, expires = "in 3 days")
    val PlusExpiresSoonFreeDeliveryFasterDeliveryFreeBag = model("Free and faster delivery, free bag", 5.0, FreeDeliveryFreeBagCreditOption, expires = "in 3 days")
    val PlusExpiresSoonFreeBagFreeDel = model("Free bag, free delivery", 1.0, FreeBagFreeFeeDiscountCreditOption, expires = "in 3 days")
    val PlusExpiredFreeDeliveryFreeFee = model("Free delivery, no service fee", 0.0, FreeDeliveryFreeFeeCreditOption, available = false)
}
