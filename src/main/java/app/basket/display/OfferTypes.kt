/*
 * Models the offers a basket item can carry as a closed set of parcelable types, so a when over
 * OfferTypes can cover every case. Each variant overrides isVisible from its isExclusiveOffer
 * flag, which NoOffer fixes at false. The Discount subtypes and FreeItem also implement
 * DisplayInfo, mapping their amount, offerId and qualification flag onto its display members.
 */
package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface OfferTypes : Parcelable, OfferMessage {
  @Parcelize
  data object NoOffer : OfferTypes {
    /**
     * Fixed at false, so NoOffer is never visible.
     */
    val isExclusiveOffer: Boolean
      get() = false
    override val isVisible: Boolean
      get() = isExclusiveOffer
  }

  /**
   * Every field defaults, so Bogof() is non-exclusive and invisible; unlike the other offers it
   * has no offerId and no DisplayInfo members.
   */
  @Parcelize
  data class Bogof(
    val maxRedemptions: Int? = null,
    val onlyAFewVariationsAreQualified: Boolean = false,
    val isExclusiveOffer: Boolean = false
  ) : OfferTypes {
    override val isVisible: Boolean
      get() = isExclusiveOffer
  }

  /**
   * Value-off reports discountAmount and percent-off discountPercentage through DisplayInfo;
   * neither has defaults, so every field must be supplied.
   */
  sealed class Discount : OfferTypes, DisplayInfo {

    @Parcelize
    data class ValueOff(
      val discountAmount: Int,
      val offerId: String,
      val onlyAFewVariationsAreQualified: Boolean,
      val maxRedemptions: Int?,
      val isExclusiveOffer: Boolean
    ) : Discount() {
      /**
       * ValueOff overrides displayOrder while PercentOff overrides badgeCount, so each leaves the
       * other member at DisplayInfo's own value.
       */
      override val displayOrder: Int?
        get() = discountAmount
      override val label: String
        get() = offerId
      override val isHighlighted: Boolean
        get() = onlyAFewVariationsAreQualified
      override val isVisible: Boolean
        get() = isExclusiveOffer
    }

    @Parcelize
    data class PercentOff(
      val discountPercentage: Int,
      val offerId: String,
      val onlyAFewVariationsAreQualified: Boolean,
      val maxRedemptions: Int?,
      val isExclusiveOffer: Boolean
    ) : Discount() {
      override val badgeCount: Int?
        get() = discountPercentage
      override val label: String
        get() = offerId
      override val isHighlighted: Boolean
        get() = onlyAFewVariationsAreQualified
      override val isVisible: Boolean
        get() = isExclusiveOffer
    }
  }

  @Parcelize
  data class FreeItem(
    val discountedItemName: String = "",
    val maxRedemptions: Int? = null,
    val onlyAFewVariationsAreQualified: Boolean = false,
    val isExclusiveOffer: Boolean = false,
    val offerId: String = "",
    val explicitDiscount: Int = 100,
  ) : OfferTypes, DisplayInfo {
    // A free item reports its explicit discount as the percentage discount.
    val discountPercentage: Int
      get() = explicitDiscount
    /**
     * Routed through discountPercentage, so a default FreeItem() reports 100, while
     * explicitDiscount = 30 reports 30.
     */
    override val badgeCount: Int?
      get() = discountPercentage
    override val label: String
      get() = offerId
    override val isHighlighted: Boolean
      get() = onlyAFewVariationsAreQualified
    override val isVisible: Boolean
      get() = isExclusiveOffer
  }
}
