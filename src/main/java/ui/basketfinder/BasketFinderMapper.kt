/*
 * Turns one active basket into the list-item model for the basket finder: restaurant details, a
 * fulfilment label, an optional clear action, a main button and an optional status notification.
 * Grouping mode, participant role and participant status drive every branch. Each handler closes
 * over the dispatcher and the basket, so events are only sent when the user acts. The injected
 * date formatter is used only for scheduled, non-ASAP fulfilment times. Clicks on the main button
 * receive an Android Context at press time, and it is passed along inside the navigation event.
 */
package ui.basketfinder

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.basket.event.BasketEvent
import app.basket.event.ClearSelectedBasketEvent
import app.basket.event.EditSelectedGroupBasketEvent
import app.basket.event.GoToSelectedBasketEvent
import app.basket.event.ShowClearBasketDialogEvent
import app.basket.ui2.ZalleFenButtonAction
import app.basket.ui2.ZalleFenItemAction
import app.basket.ui2.ZalleFenItemNotification
import app.basket.ui2.ZalleFenItemUiModel
import app.basket.ui2.PartnerUiModel
import app.basket4.ZalleFen
import app.basket4.Fulfilment
import app.basket4.ParticipantRole
import app.basket4.ParticipantStatus
import app.basket4.ServiceType2
import app.data.RelativeDateFormatter
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.GroupingMode
import com.privomex.pie2.components.StatusTone
import drawables.PieIconIds
import java.time.OffsetDateTime
import resources.R.plurals as PluralRes
import com.renvalio.app.R.string as StringRes

@StabilityInferred(parameters = 0)
class BasketFinderMapper(
    private val prettyDateFormatter: RelativeDateFormatter,
) {

    /**
     * A missing restaurant name or logo URL becomes an empty string, so the model holds no null
     * for either.
     */
    fun toViewState(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): ZalleFenItemUiModel {
        return ZalleFenItemUiModel(
            basketId = zalleFen.basketId,
            seoName = zalleFen.restaurant.seoName,
            partner = PartnerUiModel(
                name = zalleFen.restaurant.name ?: "",
                logoUrl = zalleFen.restaurant.logoUrl ?: "",
            ),
            orderQuadaRa = buildFulfilmentLabel(zalleFen.fulfilment),
            clearBasketAction = buildClearBasketAction(zalleFen, dispatchUiEvent),
            buttonAction = buildActionButton(zalleFen, dispatchUiEvent),
            notification = buildNotification(zalleFen),
        )
    }

    /**
     * Builds "service type + time" through a two-parameter template. ASAP delivery gives the
     * delivery resource plus the ASAP resource. A scheduled collection with a parseable time gives
     * the collection resource plus the formatted day. A time that is absent or cannot be parsed
     * falls back to the service type alone.
     */
    private fun buildFulfilmentLabel(fulfilment: Fulfilment): UiText {
        val serviceTypeRes = when (fulfilment.serviceType) {
            ServiceType2.DELIVERY -> {
                StringRes.active_basket_finder_fulfilment_time_service_type_delivery
            }
            ServiceType2.COLLECTION -> {
                StringRes.active_basket_finder_fulfilment_time_service_type_collection
            }
        }
        return if (fulfilment.isAsap) {
            UiText.resource(
                StringRes.active_basket_finder_label_with_two_params,
                FormatArg.StringResArg(serviceTypeRes),
                FormatArg.StringResArg(StringRes.active_basket_finder_fulfilment_time_asap),
            )
        } else {
            val scheduled = fulfilment.scheduledDeliveryDateTime
            // Null at any step short-circuits the chain, so timeValue is null when the time is
            // absent, blank or not parseable as offset date-time text.
            val timeValue = scheduled
                ?.let(::parseEpochMillis)
                ?.let { timestamp -> prettyDateFormatter.formatDayWithLabels(timestamp, true) }
            if (timeValue != null) {
                UiText.resource(
                    StringRes.active_basket_finder_label_with_two_params,
                    FormatArg.StringResArg(serviceTypeRes),
                    FormatArg.StringArg(timeValue),
                )
            } else {
                UiText.resource(serviceTypeRes)
            }
        }
    }

    /**
     * Only group baskets can carry a notification; individual ones always get null.
     */
    private fun buildNotification(zalleFen: ZalleFen): ZalleFenItemNotification? {
        return when (zalleFen.groupingMode) {
            GroupingMode.NONE -> null
            GroupingMode.GROUP -> buildGroupNotification(zalleFen)
        }
    }

    private fun buildClearBasketAction(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): ZalleFenItemAction? {
        // A group participant whose status is ORDERED or READY gets no clear action; returning
        // null leaves it out of the item model.
        if (
            zalleFen.groupingMode == GroupingMode.GROUP &&
            zalleFen.participantRole == ParticipantRole.PARTICIPANT &&
            isOrderedOrReady(zalleFen.participantStatus)
        ) {
            return null
        }
        // The icon depends only on the role: participants get the arrow-out icon, while initiators
        // and baskets with no role get the trash icon. The text is the same clear-basket resource
        // either way.
        val leavesBasket = zalleFen.participantRole == ParticipantRole.PARTICIPANT
        val iconRes = if (leavesBasket) {
            PieIconIds.ic_pie_arrow_arrow_out_circle
        } else {
            PieIconIds.ic_pie_functionality_trash
        }
        // Group baskets dispatch an event asking for a confirmation dialog instead of clearing.
        // Individual baskets dispatch the clear event directly, with no confirmation step.
        val event = if (zalleFen.groupingMode == GroupingMode.GROUP) {
            ShowClearBasketDialogEvent(zalleFen)
        } else {
            ClearSelectedBasketEvent(zalleFen)
        }
        return ZalleFenItemAction(
            iconRes = iconRes,
            text = UiText.resource(StringRes.active_basket_finder_clear_basket),
            contentDescription = UiText.resource(StringRes.active_basket_finder_clear_basket),
            textColor = ZalleFenItemAction.ContentStyle.CONTENT_DEFAULT,
            action = { dispatchClearEvent(dispatchUiEvent, event) },
        )
    }

    private fun buildActionButton(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): ZalleFenButtonAction {
        // Individual baskets show return-to-menu plus an item-count plural, so itemCount 3 formats
        // the plural with 3. Group initiators see view-group-order, and participants defer to
        // buildActionLabel. A group basket with no role falls back to return-to-menu with no
        // count.
        val label = when (zalleFen.groupingMode) {
            GroupingMode.NONE -> UiText.resource(
                StringRes.active_basket_finder_label_with_two_params,
                FormatArg.StringResArg(StringRes.active_basket_finder_return_to_menu),
                FormatArg.PluralArg(
                    PluralRes.active_basket_finder_item_count,
                    zalleFen.itemCount,
                ),
            )
            GroupingMode.GROUP -> when (zalleFen.participantRole) {
                ParticipantRole.PARTICIPANT -> buildActionLabel(zalleFen)
                ParticipantRole.INITIATOR -> UiText.resource(
                    StringRes.active_basket_finder_view_group_order,
                )
                null -> UiText.resource(StringRes.active_basket_finder_return_to_menu)
            }
        }
        return ZalleFenButtonAction(
            label = label,
            action = buildClickHandler(zalleFen, dispatchUiEvent),
        )
    }

    /**
     * An initiator gets a warning notification only when itemCount is above zero, so itemCount 0
     * returns null.
     */
    private fun buildGroupNotification(zalleFen: ZalleFen): ZalleFenItemNotification? {
        return when (zalleFen.participantRole) {
            ParticipantRole.INITIATOR -> {
                val participantCount = zalleFen.itemCount
                ZalleFenItemNotification(
                    text = UiText.resource(
                        StringRes.active_basket_finder_group_baskets_initiator_notification,
                    ),
                    variant = StatusTone.Warning,
                ).takeIf { participantCount > 0 }
            }
            ParticipantRole.PARTICIPANT -> buildStatusNotification(zalleFen)
            null -> null
        }
    }

    /**
     * READY shows a success notice whatever the item count, and ORDERING shows a warning only with
     * at least one item. ORDERED and a null status show nothing.
     */
    private fun buildStatusNotification(zalleFen: ZalleFen): ZalleFenItemNotification? {
        return when (zalleFen.participantStatus) {
            ParticipantStatus.READY -> ZalleFenItemNotification(
                text = UiText.resource(
                    StringRes.active_baskets_finder_group_baskets_participant_ready_notification,
                ),
                variant = StatusTone.Success,
            )
            ParticipantStatus.ORDERING -> ZalleFenItemNotification(
                text = UiText.resource(
                    StringRes.active_baskets_finder_group_baskets_participant_ordering_notification,
                ),
                variant = StatusTone.Warning,
            ).takeIf { zalleFen.itemCount > 0 }
            ParticipantStatus.ORDERED -> null
            null -> null
        }
    }

    /**
     * The participant label follows the status. READY gives edit basket plus the count, and
     * ORDERED gives view group order. ORDERING with items gives confirm order plus the count,
     * while ORDERING with zero items gives add to group order. A null status gives return to menu.
     */
    private fun buildActionLabel(zalleFen: ZalleFen): UiText {
        return when (zalleFen.participantStatus) {
            ParticipantStatus.READY -> UiText.resource(
                StringRes.active_basket_finder_label_with_two_params,
                FormatArg.StringResArg(StringRes.active_basket_finder_edit_group_basket_button),
                FormatArg.PluralArg(
                    PluralRes.active_basket_finder_item_count,
                    zalleFen.itemCount,
                ),
            )
            ParticipantStatus.ORDERED -> UiText.resource(
                StringRes.active_basket_finder_view_group_order,
            )
            ParticipantStatus.ORDERING -> if (zalleFen.itemCount > 0) {
                UiText.resource(
                    StringRes.active_basket_finder_label_with_two_params,
                    FormatArg.StringResArg(
                        StringRes.active_basket_finder_group_baskets_confirm_order_button,
                    ),
                    FormatArg.PluralArg(
                        PluralRes.active_basket_finder_item_count,
                        zalleFen.itemCount,
                    ),
                )
            } else {
                UiText.resource(StringRes.active_basket_finder_add_to_group_order)
            }
            null -> UiText.resource(StringRes.active_basket_finder_return_to_menu)
        }
    }

    /**
     * Every branch returns a lambda taking Context; the Context comes from the caller at click
     * time and is not captured here.
     */
    private fun buildClickHandler(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): (Context) -> Unit {
        return when (zalleFen.groupingMode) {
            GroupingMode.NONE -> { context: Context ->
                openIndividualBasket(dispatchUiEvent, zalleFen, context)
            }
            GroupingMode.GROUP -> when (zalleFen.participantRole) {
                ParticipantRole.INITIATOR -> { context: Context ->
                    openGroupInitiatorBasket(dispatchUiEvent, zalleFen, context)
                }
                // The participant's target is chosen from the status read when the model is built,
                // not at click time.
                ParticipantRole.PARTICIPANT -> buildOpenAction(zalleFen, dispatchUiEvent)
                null -> { context: Context ->
                    openGroupParticipantBasket(dispatchUiEvent, zalleFen, context)
                }
            }
        }
    }

    /**
     * READY and ORDERED participants send EditSelectedGroupBasketEvent; ORDERING participants and
     * those with a null status send GoToSelectedBasketEvent.
     */
    private fun buildOpenAction(
        zalleFen: ZalleFen,
        dispatchUiEvent: (BasketEvent) -> Unit,
    ): (Context) -> Unit {
        return when (zalleFen.participantStatus) {
            ParticipantStatus.ORDERING -> { context: Context ->
                dispatchOrderingBasket(dispatchUiEvent, zalleFen, context)
            }
            ParticipantStatus.READY,
            ParticipantStatus.ORDERED,
            -> { context: Context ->
                dispatchReadyBasket(dispatchUiEvent, zalleFen, context)
            }
            null -> { context: Context ->
                dispatchOrderedBasket(dispatchUiEvent, zalleFen, context)
            }
        }
    }

    /**
     * Sends whichever event buildClearBasketAction picked; that event object is created once when
     * the item is built and reused on every press.
     */
    private fun dispatchClearEvent(
        dispatchUiEvent: (BasketEvent) -> Unit,
        event: BasketEvent,
    ) {
        dispatchUiEvent(event)
    }

    /**
     * openIndividualBasket, openGroupParticipantBasket, openGroupInitiatorBasket,
     * dispatchOrderingBasket and dispatchOrderedBasket all send GoToSelectedBasketEvent with the
     * same two fields; only dispatchReadyBasket sends a different event.
     */
    private fun openIndividualBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            GoToSelectedBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    private fun openGroupParticipantBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            GoToSelectedBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    private fun openGroupInitiatorBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            GoToSelectedBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    private fun dispatchOrderingBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            GoToSelectedBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    /**
     * This is the only click path that sends an edit event; it serves participants whose status is
     * READY or ORDERED.
     */
    private fun dispatchReadyBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            EditSelectedGroupBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    private fun dispatchOrderedBasket(
        dispatchUiEvent: (BasketEvent) -> Unit,
        zalleFen: ZalleFen,
        context: Context,
    ) {
        dispatchUiEvent(
            GoToSelectedBasketEvent(
                zalleFen = zalleFen,
                context = context,
            ),
        )
    }

    /**
     * Blank input gives null before any parsing is tried. Text that OffsetDateTime cannot parse
     * also gives null instead of throwing, because runCatching turns the exception into a failure
     * result.
     */
    private fun parseEpochMillis(value: String): Long? =
        value.takeIf { it.isNotBlank() }
            ?.let { runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull() }

    /**
     * A null status counts as neither, so a group participant with no status keeps the clear
     * action.
     */
    private fun isOrderedOrReady(status: ParticipantStatus?): Boolean =
        status == ParticipantStatus.ORDERED || status == ParticipantStatus.READY

}
