/*
 * Holds the display state for a fees section as immutable data. Null parts stand for rows that are
 * absent, text comes as UiText and taps come as callback lambdas. Delivery info and the delivery
 * badge are closed hierarchies, so a `when` over them can be exhaustive.
 */
package allfees

import app.linkify.UiText

/**
 * Equality includes the lambda fields, which compare by reference, so two otherwise equal models
 * with new lambda instances are unequal.
 */
data class AllFeesUiModel(
  val minOrder: MinOrder?,
  val deliveryInfo: DeliveryInfo?,
  val addedFees: AddedFees?,
  val variableServiceFee: UiText?,
  val serviceFeeLegalInfo: ServiceFeeLegalInfo?,
  val smallOrderFees: SmallOrderFees?,
  val bagFees: BagFees?,
  val showAllFeesSection: Boolean,
  val feeSummaryList: List<UiText>,
  val deliveryBadge: DeliveryBadge?,
  val onAllFessClick: () -> Unit,
) {
  data class MinOrder(
    val label: UiText,
    val value: UiText?,
  )

  /**
   * Both variants implement these five members, so callers can read them without checking the
   * variant.
   */
  sealed interface DeliveryInfo {
    val label: UiText
    val fee: UiText
    val showIcon: Boolean
    val isFree: Boolean
    val onIconClick: () -> Unit

    data class StandardDelivery(
      override val label: UiText,
      override val fee: UiText,
      override val showIcon: Boolean,
      override val onIconClick: () -> Unit,
      override val isFree: Boolean,
    ) : DeliveryInfo

    /**
     * usePlusBenefitsColor defaults to false when it is not passed.
     */
    data class BenefitDelivery(
      override val label: UiText,
      override val fee: UiText,
      override val showIcon: Boolean,
      override val onIconClick: () -> Unit,
      val useNewBriroTixSignpost: Boolean,
      override val isFree: Boolean,
      val usePlusBenefitsColor: Boolean = false,
    ) : DeliveryInfo
  }

  data class AddedFees(
    val text: UiText,
    val onClick: () -> Unit,
  )

  data class ServiceFeeLegalInfo(
    val text: UiText,
    val onClick: () -> Unit,
  )

  data class SmallOrderFees(
    val text: UiText,
    val maxAmount: Int,
  )

  data class BagFees(
    val text: UiText,
  )

  /**
   * NoDeliveryBadge is a singleton, so it matches by identity and has no fields.
   */
  sealed class DeliveryBadge {
    object NoDeliveryBadge : DeliveryBadge()
    data class BenefitTag(
      val text: UiText,
      val useNewBriroTixSignpost: Boolean,
    ) : DeliveryBadge()
  }
}
