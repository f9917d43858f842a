package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.BottomSectionType

object MembershipOptionContentSingletons {
  /**
   * The pricing option vals are declared below and initialised later, in textual order. Reading
   * them inside the lambda body works because the lambda runs only after the object is fully
   * initialised. Moving listOf(...) outside the lambda would read null.
   */
  val renvaLioPlusContent = @Composable {
    MembershipOptionContent(
      isBestValue = true,
      isRecommended = false,
      title = "£0 delivery fees with Quick Bite+",
      benefits = setOf(
        "Get £0 delivery fees on all orders",
        "Exclusive offers"
      ),
      pricingOptions = listOf(thirtyDayOptionPlain),
      bottomSectionType = BottomSectionType.INFO_BLUE,
      bottomSectionNote = "No min. order when joining, £15 min spend applies to future orders",
    )
  }

  val menulogPlusContent = @Composable {
    MembershipOptionContent(
      isBestValue = true,
      isRecommended = false,
      title = "£0 delivery fees with Dinebox+",
      benefits = setOf(
        "Get £0 delivery fees on all orders"
      ),
      pricingOptions = listOf(thirtyDayOptionAlt),
      bottomSectionType = BottomSectionType.WARNING,
      onCTAClick = { }
    )
  }

  /**
   * Differs from menulogPlusContent only in isRecommended = true and in using thirtyDayOption.
   */
  val menuLogPlusContent = @Composable {
    MembershipOptionContent(
      isBestValue = true,
      isRecommended = true,
      title = "£0 delivery fees with DineBox+",
      benefits = setOf(
        "Get £0 delivery fees on all orders"
      ),
      pricingOptions = listOf(thirtyDayOption),
      bottomSectionType = BottomSectionType.WARNING,
      onCTAClick = { }
    )
  }

  val lieferandoContent = @Composable {
    MembershipOptionContent(
      isBestValue = false,
      isRecommended = false,
      title = "£0 delivery fees with Tafelbote+",
      benefits = emptySet(),
      pricingOptions = listOf(monthlyTrialOption, ninetyDayOption),
      bottomSectionType = BottomSectionType.WARNING,
      bottomSectionNote = "Spend another £3.28 to qualify",
      onCTAClick = { }
    )
  }

  private val ninetyDayOption = @Composable {
    MembershipOption(
      isRecommended = false,
      hasFreeTrial = false,
      title = "£20 for 90 days",
      suffix = "Does not automatically renew.",
    )
  }

  private val thirtyDayOption = @Composable {
    MembershipOption(
      isRecommended = false,
      hasFreeTrial = false,
      title = "£10 for 30 days",
      suffix = "Does not automatically renew.",
    )
  }

  /**
   * Has the same arguments as thirtyDayOption and thirtyDayOptionPlain. Each is a separate lambda,
   * so editing one leaves the others unchanged.
   */
  private val thirtyDayOptionAlt = @Composable {
    MembershipOption(
      isRecommended = false,
      hasFreeTrial = false,
      title = "£10 for 30 days",
      suffix = "Does not automatically renew.",
    )
  }

  private val thirtyDayOptionPlain = @Composable {
    MembershipOption(
      isRecommended = false,
      hasFreeTrial = false,
      title = "£10 for 30 days",
      suffix = "Does not automatically renew.",
    )
  }

  private val monthlyTrialOption = @Composable {
    MembershipOption(
      isRecommended = false,
      hasFreeTrial = true,
      title = "£1.99 monthly",
      suffix = "14 day free trial, cancel any time.",
    )
  }
}
