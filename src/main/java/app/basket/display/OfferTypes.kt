package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over offer types can be exhaustive; every case is Parcelable and can travel in
 * a Bundle.
 */
sealed interface OfferTypes : Parcelable, OfferMessage {
  @Parcelize
  data object NoOffer : OfferTypes {
    override val isExclusiveOffer: Boolean
      get() = false
  }

  @Parcelize
  data class Bogof(
    val maxRedemptions: Int? = null,
    val onlyAFewVariationsAreQualified: Boolean = false,
    override val isExclusiveOffer: Boolean = false
  ) : OfferTypes

  /**
   * Value-off overrides discountAmount and percent-off overrides discountPercentage; neither has
   * defaults, so every field must be supplied.
   */
  sealed class Discount : OfferTypes, DisplayInfo {

    @Parcelize
    data class WithValueOff(
      override val discountAmount: Int,
      override val offerId: String,
      override val onlyAFewVariationsAreQualified: Boolean,
      val maxRedemptions: Int?,
      override val isExclusiveOffer: Boolean
    ) : Discount()

    @Parcelize
    data class WithPercentOff(
      override val discountPercentage: Int,
      override val offerId: String,
      override val onlyAFewVariationsAreQualified: Boolean,
      val maxRedemptions: Int?,
      override val isExclusiveOffer: Boolean
    ) : Discount()
  }

  /**
   * Unless overridden, explicitDiscount of 100 makes the reported discountPercentage 100.
   */
  @Parcelize
  data class FreeItem(
    val discountedItemName: String = "",
    val maxRedemptions: Int? = null,
    override val onlyAFewVariationsAreQualified: Boolean = false,
    override val isExclusiveOffer: Boolean = false,
    override val offerId: String = "",
    val explicitDiscount: Int = 100,
  ) : OfferTypes, DisplayInfo {
    // A free item reports its explicit discount as the percentage discount.
    override val discountPercentage: Int
      get() = explicitDiscount
  }
}
