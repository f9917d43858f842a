/*
 * Lists the basket error kinds, each tied to the exact string that an errorType field must equal
 * for toErrorType to choose it.
 */
package basket.error

enum class ErrorType(val value: String) {
    UPDATE_FAILED("AllProductsUpdateFailed"),
    MAX_SIZE_REACHED("MaximumBasketSizeReached"),
    DOES_NOT_DELIVER_TO_LOCATION("RestaurantDoesNotDeliverToLocation"),
    INVALID_LOCATION("InvalidLocation"),
    INVALID_CREATE_BASKET_REQUEST("InvalidCreateBasketRequest"),
    PARTIAL_PRODUCTS_UPDATE_FAILED("PartialProductsUpdate"),
    ORDER_ITEM_NOT_UPDATED("OrderItemNotUpdated"),
    ORDER_ITEM_NOT_FOUND("OrderItemNotFound"),
    /**
     * This is the fallback from toErrorType and DomainError.create when nothing matches, though
     * the string "Unknown" also maps here directly.
     */
    UNKNOWN("Unknown"),
    CONFLICTING_BASKET("ConflictingBasket"),
    BASKET_DOES_NOT_EXIST("BasketDoesNotExist"),
    PARTICIPANT_DOES_NOT_EXIST("GroupBasketParticipantDoesNotExist"),
    GROUP_BASKET_IS_LOCKED_OR_DELETED("GroupBasketIsLockedOrDeleted"),
    GROUP_BASKET_PARTICIPANT_IS_INITIATOR("GroupBasketParticipantIsInitiator"),
    QUANTITY_RESTRICTION_VIOLATION("QuantityRestrictionViolation"),
    CONFLICTING_LOCKED_PARTICIPANT_BASKET("ConflictingLockedParticipantBasket"),
}
