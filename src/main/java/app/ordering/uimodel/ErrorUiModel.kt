/*
 * Turns each group-ordering error case into resource ids for an image, a title, a body with
 * optional format arguments, and one or two labelled actions. Each subclass takes only the data
 * that varies and hands constants to the sealed parent. Where the text differs, it picks the title
 * or body id by ParticipantRole. Caller-supplied callbacks become the actions, so the caller
 * decides what a tap does.
 */
package app.ordering.uimodel

import app.basket4.ParticipantRole
import app.resources.DrawableIds
import app.resources4.StringResources2

/**
 * Holds resource ids rather than text, so callers must resolve them. bodyFormatArgs stays null
 * when the body needs no substitution, and a null secondaryAction means only one button is
 * offered.
 */
sealed class ErrorUiModel(
    val image: Int,
    val title: Int,
    val body: Int,
    val bodyFormatArgs: Array<Any>? = null,
    val primaryAction: ErrorActionUiModel,
    val secondaryAction: ErrorActionUiModel? = null,
) {
    /**
     * The body id depends on role while the title is shared; restaurantName is the single format
     * argument for either body variant.
     */
    data class GroupOrderInProgress(
        val participantRole: ParticipantRole,
        val restaurantName: String,
        val onPrimaryAction: () -> Unit,
        val onSecondaryAction: () -> Unit,
    ) : ErrorUiModel(
        image = DrawableIds.img_pie_jet_help_2_large,
        title = StringResources2.group_ordering_order_in_progress_title,
        body = when (participantRole) {
            ParticipantRole.INITIATOR -> StringResources2.group_ordering_order_in_progress_body_initiator
            ParticipantRole.PARTICIPANT -> StringResources2.group_ordering_order_in_progress_body_participant
        },
        bodyFormatArgs = arrayOf(restaurantName),
        primaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_order_in_progress_primary_action,
            action = onPrimaryAction,
        ),
        secondaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_order_in_progress_secondary_action,
            action = onSecondaryAction,
        ),
    )

    /**
     * Title and body both switch on role, but the same two format arguments are passed for both
     * roles, maxItems first and then initiatorName, so that order is what either body string
     * receives.
     */
    data class BasketLimitReached(
        val maxItems: Int,
        val initiatorName: String,
        val participantRole: ParticipantRole,
        val onPrimaryAction: () -> Unit,
        val onSecondaryAction: () -> Unit,
    ) : ErrorUiModel(
        image = DrawableIds.img_pie_error_sorry_2_large,
        title = when (participantRole) {
            ParticipantRole.INITIATOR -> StringResources2.group_ordering_basket_limit_reached_title_initiator
            ParticipantRole.PARTICIPANT -> StringResources2.group_ordering_basket_limit_title
        },
        body = when (participantRole) {
            ParticipantRole.INITIATOR -> StringResources2.group_ordering_basket_limit_body_initiator
            ParticipantRole.PARTICIPANT -> StringResources2.group_ordering_basket_limit_body
        },
        bodyFormatArgs = arrayOf(maxItems, initiatorName),
        primaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_basket_limit_primary_action,
            action = onPrimaryAction,
        ),
        secondaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_basket_limit_secondary_action,
            action = onSecondaryAction,
        ),
    )

    /**
     * Offers a single action, so secondaryAction keeps the parent default of null and
     * bodyFormatArgs is explicitly empty of arguments.
     */
    data class BasketNotFound(
        val onPrimaryAction: () -> Unit,
    ) : ErrorUiModel(
        image = DrawableIds.img_pie_missing_item_2_large,
        title = StringResources2.group_ordering_basket_error_expired_basket_title,
        body = StringResources2.group_ordering_basket_error_expired_basket_body,
        bodyFormatArgs = null,
        primaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_basket_error_start_again_button,
            action = onPrimaryAction,
        ),
    )

    /**
     * itemName is the only format argument; the secondary label reuses the resource id that
     * GroupOrderInProgress uses for its primary action.
     */
    data class ItemUnavailable(
        val itemName: String,
        val onPrimaryAction: () -> Unit,
        val onSecondaryAction: () -> Unit,
    ) : ErrorUiModel(
        image = DrawableIds.img_pie_missing_item_3_large,
        title = StringResources2.group_ordering_unavailable_item_title,
        body = StringResources2.group_ordering_unavailable_item_message,
        bodyFormatArgs = arrayOf(itemName),
        primaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_continue_with_unavailable_item,
            action = onPrimaryAction,
        ),
        secondaryAction = ErrorActionUiModel(
            label = StringResources2.group_ordering_order_in_progress_primary_action,
            action = onSecondaryAction,
        ),
    )

    /**
     * Data-class equality compares the lambda by reference, so two instances with equal labels are
     * unequal unless they share the same function instance.
     */
    data class ErrorActionUiModel(
        val label: Int,
        val action: () -> Unit,
    )
}
