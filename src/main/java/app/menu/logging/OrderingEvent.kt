/*
 * Defines a closed set of singleton ordering events, grouped under sealed parents so that a `when`
 * over any level can be exhaustive without an else branch. Every leaf is a data object, so its
 * toString is its simple name, which gives a stable label when an event is turned into text. No
 * event carries any data, so callers choose an event by its type alone.
 */
package app.menu.logging

sealed class OrderingEvent {

    /**
     * Errors are split by area into five sealed groups. Matching on ErrorEvent covers all five,
     * while matching on one group covers only that group's leaves.
     */
    sealed class ErrorEvent: OrderingEvent() {
        sealed class MenuError : ErrorEvent() {
            data object MenuItemsLoadingError : MenuError()
            data object MenuManifestNotFoundWithVersioningError : MenuError()
            data object MenuManifestRootNotFoundError : MenuError()
            data object MenuOverrideLoadingError : MenuError()
        }

        sealed class DataError : ErrorEvent() {
            data object DomainItemMappingError : DataError()
            data object GetAllowedGridRestaurantsFailedError : DataError()
            data object GetOmnibusPricingFailedError : DataError()
            data object MenuItemsMappingError : DataError()
            data object MenuOverrideDataNotFoundError : DataError()
            data object MenuScheduleNotFoundError : DataError()
            data object VariationNotFoundError : DataError()
        }

        sealed class ServiceFeeError : ErrorEvent() {
            data object FixedAmountServiceFeeNotFoundError : ServiceFeeError()
            data object PercentageServiceFeeNotFoundError : ServiceFeeError()
            data object UnknownServiceFeeTypeError : ServiceFeeError()
        }

        sealed class WeldeTorError : ErrorEvent() {
            data object WeldeTorDateParseError : WeldeTorError()
        }

        sealed class OfferError : ErrorEvent() {
            data object CrossSellItemNotFoundError : OfferError()
            data object DealVariationNotFoundError : OfferError()
            data object FreeDomainItemNotFoundError : OfferError()
            data object OffersNotificationsApiCallFailedError : OfferError()
        }
    }

    /**
     * Item events sit beside ErrorEvent, not under it, so a check for ErrorEvent never matches
     * them.
     */
    sealed class ItemEvent : OrderingEvent() {
        data object FreeItemEvent : ItemEvent()
        data object FreeItemSelectionTimeOutEvent : ItemEvent()
        data object RecentSearchNullEvent : ItemEvent()
        data object SelectedFreeItemEvent : ItemEvent()
        data object PhoneNumberNotAvailableForPartnerEvent : ItemEvent()
    }

    /**
     * Failure and success outcomes share this group. The objects named as errors or failures are
     * not ErrorEvent subtypes, so an ErrorEvent check skips them.
     */
    sealed class LoyaltyEvent : OrderingEvent() {
        data object GeneralLoyaltyLinkingError : LoyaltyEvent()
        data object InvalidLoyaltyCardError : LoyaltyEvent()
        data object GetLoyaltySchemesFailed : LoyaltyEvent()
        data object GetLoyaltySchemesSuccess : LoyaltyEvent()
        data object GetLoyaltySchemesPostLinkFailed : LoyaltyEvent()
        data object GetLoyaltySchemesPostLinkSuccess : LoyaltyEvent()
        data object LinkedLoyaltyCardSuccess : LoyaltyEvent()

        data object UnlinkCardFailed : LoyaltyEvent()
        data object UnlinkCardSuccess : LoyaltyEvent()
    }
}
