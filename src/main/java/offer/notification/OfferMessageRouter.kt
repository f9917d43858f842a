/*
 * Chooses which of several caller-supplied result builders to run for an offer notification, based
 * on its offer type and the role of its menu item. A feature flag selects between legacy and
 * refactored rules, which differ in a single case: a FreeItem offer's DiscountedItem entry gets
 * none() under legacy rules and freeItemDiscounted() under refactored ones. Exactly one callback
 * runs per call, and the generic T lets the caller decide what the result is.
 */
package offer.notification

import discount.DiscountType
import app.features.MenuOfferPriceEngineRefactoredFeature
import app.offers.OfferNotificationData

class OfferMessageRouter(private val menuOfferPriceEngineRefactorFeature: MenuOfferPriceEngineRefactoredFeature) {

    /**
     * The flag is read on every call, so a change in its value applies to the next message without
     * building a new router.
     */
    fun <T> resolveOfferMessage(
        offerNotificationData: OfferNotificationData,
        freeItemDiscounted: () -> T,
        freeItemQualifying: () -> T,
        bogof: () -> T,
        itemLevelDiscountWithValueOff: (amount: Int) -> T,
        itemLevelDiscountWithPercentOff: (percentage: Int) -> T,
        none: () -> T
    ): T {
        return if (menuOfferPriceEngineRefactorFeature.isFeatureEnabled()) {
            resolveRefactored(
                offerNotificationData.offerType,
                offerNotificationData,
                freeItemQualifying,
                freeItemDiscounted,
                bogof,
                itemLevelDiscountWithValueOff,
                itemLevelDiscountWithPercentOff,
                none
            )
        } else {
            resolveLegacy(
                offerNotificationData.offerType,
                offerNotificationData,
                freeItemQualifying,
                bogof,
                itemLevelDiscountWithValueOff,
                itemLevelDiscountWithPercentOff,
                none
            )
        }
    }

    /**
     * freeItemDiscounted is not accepted here, so that callback is never invoked while the flag is
     * off.
     */
    private fun <T> resolveLegacy(
        offerType: String,
        offerNotificationData: OfferNotificationData,
        freeItemQualifying: () -> T,
        bogof: () -> T,
        itemLevelDiscountWithValueOff: (amount: Int) -> T,
        itemLevelDiscountWithPercentOff: (percentage: Int) -> T,
        none: () -> T
    ): T =
        when {
            // Branches are tested top to bottom; BOGOF needs no role check, so any of its entries
            // lands on bogof().
            offerType == DiscountType.FREE_ITEM.title && offerNotificationData.offerMenuItem.roleType == "QualifyingItem" -> freeItemQualifying()
            offerType == DiscountType.FREE_ITEM.title && offerNotificationData.offerMenuItem.roleType == "DiscountedItem" -> none()
            offerType == DiscountType.BOGOF.title -> bogof()
            // A fixed amount wins over a percentage: an ITEM_LEVEL_DISCOUNT with discountAmount
            // 200 and discountPercentage 10 calls itemLevelDiscountWithValueOff(200).
            offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title && offerNotificationData.offerMenuItem.discount?.discountAmount != null -> itemLevelDiscountWithValueOff(
                offerNotificationData.offerMenuItem.discount?.discountAmount!!
            )

            // Reached only when discountAmount is null; an item-level discount with neither value
            // falls through to none().
            offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title && offerNotificationData.offerMenuItem.discount?.discountPercentage != null -> itemLevelDiscountWithPercentOff(
                offerNotificationData.offerMenuItem.discount?.discountPercentage!!
            )

            else -> none()
        }

    /**
     * Matches resolveLegacy branch for branch except for the FreeItem DiscountedItem case.
     */
    private fun <T> resolveRefactored(
        offerType: String,
        offerNotificationData: OfferNotificationData,
        freeItemQualifying: () -> T,
        freeItemDiscounted: () -> T,
        bogof: () -> T,
        itemLevelDiscountWithValueOff: (amount: Int) -> T,
        itemLevelDiscountWithPercentOff: (percentage: Int) -> T,
        none: () -> T
    ): T =
        when {
            offerType == DiscountType.FREE_ITEM.title && offerNotificationData.offerMenuItem.roleType == "QualifyingItem" -> freeItemQualifying()
            offerType == DiscountType.FREE_ITEM.title && offerNotificationData.offerMenuItem.roleType == "DiscountedItem" -> freeItemDiscounted()
            offerType == DiscountType.BOGOF.title -> bogof()
            offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title && offerNotificationData.offerMenuItem.discount?.discountAmount != null -> itemLevelDiscountWithValueOff(
                offerNotificationData.offerMenuItem.discount?.discountAmount!!
            )

            offerType == DiscountType.ITEM_LEVEL_DISCOUNT.title && offerNotificationData.offerMenuItem.discount?.discountPercentage != null -> itemLevelDiscountWithPercentOff(
                offerNotificationData.offerMenuItem.discount?.discountPercentage!!
            )

            else -> none()
        }
}
