/*
 * Defines fixed membership offer cards as composable lambdas, each calling MembershipOptionContent
 * with hard-coded text, a bottom section type and a list of option rows. The option rows are
 * private composable lambdas wrapping MembershipOption. A card reads its option properties only
 * when its own lambda runs, after the object has finished initializing, so declaring the options
 * below the cards does not leave them unset.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.BottomSectionType

object MembershipOptionContentSingletons {
  /**
   * The only card with no onClick argument, and the only one that pairs warning text with
   * INFO_BLUE instead of WARNING.
   */
  val renvaLioPlusContent = @Composable {
    MembershipOptionContent(
      isSelected = false,
      isEnabled = true,
      title = "£0 delivery fees with Quick Bite+",
      subtitle = setOf(
        "Get £0 delivery fees on all orders",
        "Exclusive offers"
      ),
      options = listOf(thirtyDayOptionPlain),
      bottomSectionType = BottomSectionType.INFO_BLUE,
      warning = "No min. order when joining, £15 min spend applies to future orders",
    )
  }

  /**
   * Passes a no-op onClick and no warning text, even though its bottom section type is WARNING.
   */
  val menulogPlusContent = @Composable {
    MembershipOptionContent(
      isSelected = false,
      isEnabled = true,
      title = "£0 delivery fees with Dinebox+",
      subtitle = setOf(
        "Get £0 delivery fees on all orders"
      ),
      options = listOf(thirtyDayOptionAlt),
      bottomSectionType = BottomSectionType.WARNING,
      onClick = { }
    )
  }

  /**
   * Differs from menulogPlusContent only in its title and in using thirtyDayOption.
   */
  val menuLogPlusContent = @Composable {
    MembershipOptionContent(
      isSelected = false,
      isEnabled = true,
      title = "£0 delivery fees with DineBox+",
      subtitle = setOf(
        "Get £0 delivery fees on all orders"
      ),
      options = listOf(thirtyDayOption),
      bottomSectionType = BottomSectionType.WARNING,
      onClick = { }
    )
  }

  /**
   * The only card with an empty subtitle set and with two option rows, ordered monthly trial
   * first, then 90 days.
   */
  val lieferandoContent = @Composable {
    MembershipOptionContent(
      isSelected = false,
      isEnabled = true,
      title = "£0 delivery fees with Tafelbote+",
      subtitle = emptySet(),
      options = listOf(monthlyTrialOption, ninetyDayOption),
      bottomSectionType = BottomSectionType.WARNING,
      warning = "Spend another £3.28 to qualify",
      onClick = { }
    )
  }

  /**
   * Used only by lieferandoContent.
   */
  private val ninetyDayOption = @Composable {
    MembershipOption(
      isEnabled = true,
      isSelected = false,
      name = "£20 for 90 days",
      description = "Does not automatically renew.",
    )
  }

  /**
   * thirtyDayOption, thirtyDayOptionAlt and thirtyDayOptionPlain pass identical arguments, and
   * each is referenced by a different card.
   */
  private val thirtyDayOption = @Composable {
    MembershipOption(
      isEnabled = true,
      isSelected = false,
      name = "£10 for 30 days",
      description = "Does not automatically renew.",
    )
  }

  private val thirtyDayOptionAlt = @Composable {
    MembershipOption(
      isEnabled = true,
      isSelected = false,
      name = "£10 for 30 days",
      description = "Does not automatically renew.",
    )
  }

  private val thirtyDayOptionPlain = @Composable {
    MembershipOption(
      isEnabled = true,
      isSelected = false,
      name = "£10 for 30 days",
      description = "Does not automatically renew.",
    )
  }

  /**
   * The only row with a recurring price and a free trial instead of the no-renewal description.
   */
  private val monthlyTrialOption = @Composable {
    MembershipOption(
      isEnabled = true,
      isSelected = false,
      name = "£1.99 monthly",
      description = "14 day free trial, cancel any time.",
    )
  }
}
