/*
 * Turns a group-order basket into the participant's order-details screen model. The model has a
 * header chosen from the group status, a notification banner, and a body built from the
 * participant's products, totals and adjustments. toUiModel is the entry point: it returns null
 * when there is no group summary and otherwise hands the same DisplayGroupBasket and GroupSummary
 * to the private builders. Group status drives three choices: LOCKED gives the completed header,
 * and OPEN shows both the notification and the edit button. Every price is formatted with the
 * injected CurrencyFormatter in the display basket's currency.
 */
package app.basket.group

import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayGroupBasket
import app.basket.ui.NorsaRixUiModel.AdjustmentUiModel
import app.basket4.GroupStatus
import app.basket4.GroupSummary
import app.basket4.Participant2
import app.basket4.ParticipantRole
import app.basket4.RestaurantInfo as RestaurantInfo2
import app.basket4.currentParticipant as findCurrentParticipant
import app.config2.PaymentLabelConfig
import app.ordering.uimodel.MenuItemUiModel
import app.ordering.uimodel.OutcomeType
import app.ordering.uimodel.ParticipantOrderDetailsUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.BodyUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.EditBasketButtonUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.HeaderUiModel
import app.ordering.uimodel.ParticipantOrderDetailsUiModel.NotificationUiModel
import app.resources.DrawableIds
import app.resources4.StringResources2
import basket.offers.AdjustmentUiModelFactory
import com.renvalio.menu.model.mapper.AdjustmentMapper
import currency.ApiCurrency
import currency.CurrencyFormatter
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no state besides the injected collaborators, so each call works only from its arguments.
 */
class GroupBasketUiMapper2(
    private val moneyFormatter: CurrencyFormatter,
    private val shareMyBalanceStatusUiModelFactory: ShareMyBalanceStatusUiModelFactory,
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
    private val displayBasketAdjustmentMapper: AdjustmentMapper,
    private val adjustmentsUiModelFactory: AdjustmentUiModelFactory
) {
    /**
     * Returns null only when the group summary is missing. If no participant-role entry exists,
     * the result is still built, with a null body. editBasketAction ends up on the edit button,
     * and openBrandLinkAction ends up on the share-my-balance status model.
     */
    fun toUiModel(
        displayGroupBasket: DisplayGroupBasket,
        restaurantInfo: RestaurantInfo2?,
        shareMyBalanceStatus: OutcomeType,
        editBasketAction: () -> Unit,
        openBrandLinkAction: () -> Unit,
        isCashbackEnabled: Boolean
    ): ParticipantOrderDetailsUiModel? {
        val groupSummary = displayGroupBasket.groupSummary ?: return null
        return ParticipantOrderDetailsUiModel(
            buildConfirmationStatus(groupSummary),
            buildNotification(groupSummary),
            buildParticipantBasket(
                displayGroupBasket,
                restaurantInfo,
                shareMyBalanceStatus,
                editBasketAction,
                openBrandLinkAction,
                isCashbackEnabled
            )
        )
    }

    /**
     * Any status other than LOCKED, OPEN included, falls to the in-progress header. The Boolean
     * argument is true only in the completed branch.
     */
    private fun buildConfirmationStatus(groupSummary: GroupSummary): HeaderUiModel {
        return if (groupSummary.status == GroupStatus.LOCKED) {
            HeaderUiModel(
                groupSummary.groupName,
                true,
                GroupOrderAnimations.completedAnimation,
                StringResources2.group_ordering_participant_confirmation_completed_status,
                StringResources2.group_ordering_participant_confirmation_completed_sub_status
            )
        } else {
            HeaderUiModel(
                groupSummary.groupName,
                false,
                GroupOrderAnimations.waitingAnimation,
                StringResources2.group_ordering_participant_confirmation_in_progress_status,
                StringResources2.group_ordering_participant_confirmation_in_progress_sub_status
            )
        }
    }

    /**
     * The banner is visible only while the group is OPEN, and the group name is what fills the
     * initiator name.
     */
    private fun buildNotification(groupSummary: GroupSummary): NotificationUiModel {
        return NotificationUiModel(
            initiatorName = groupSummary.groupName,
            visible = groupSummary.status == GroupStatus.OPEN,
            icon = DrawableIds.ic_pie_location_route_pin,
            text = StringResources2.group_ordering_participant_confirmation_notification_text
        )
    }

    private fun buildParticipantBasket(
        displayGroupBasket: DisplayGroupBasket,
        restaurantInfo: RestaurantInfo2?,
        shareMyBalanceStatus: OutcomeType,
        editBasketAction: () -> Unit,
        openBrandLinkAction: () -> Unit,
        isCashbackEnabled: Boolean
    ): BodyUiModel? {
        val groupSummary = displayGroupBasket.groupSummary ?: return null
        // The body belongs to the first participant whose role is PARTICIPANT. A null participant
        // list or no such entry yields no body. Items and the order total come from this entry,
        // while adjustments are looked up separately in buildAdjustments through
        // currentParticipant.
        val participant = groupSummary.participants?.firstOrNull { it.role == ParticipantRole.PARTICIPANT }
            ?: return null
        // orderDate is always null, and missing restaurant details become empty strings. The
        // share-my-balance status receives the group name as its initiator name.
        return BodyUiModel(
            orderDate = null,
            restaurantName = restaurantInfo?.name ?: "",
            restaurantIconUrl = restaurantInfo?.logoUrl ?: "",
            orderTotal = moneyFormatter.formatCurrency(
                value = participant.basketTotals.total,
                withTruncation = false,
                originApiCurrency = displayGroupBasket.displayBasket.currency
            ),
            items = buildBasketItems(participant, displayGroupBasket.displayBasket.basketItems, displayGroupBasket.displayBasket.currency),
            editBasketButtonUiModel = buildEditButton(groupSummary, editBasketAction),
            shareMyBalanceStatusUiModel = shareMyBalanceStatusUiModelFactory.createStatusUiModel(
                shareMyBalanceStatus,
                groupSummary.groupName,
                openBrandLinkAction
            ),
            brandName = lanraLiaLabelConfiguration.get(),
            adjustments = buildAdjustments(displayGroupBasket, isCashbackEnabled)
        )
    }

    private fun buildEditButton(
        groupSummary: GroupSummary,
        action: () -> Unit
    ): EditBasketButtonUiModel? {
        // The edit button exists only while the group is OPEN; LOCKED or any other status yields
        // null.
        return if (groupSummary.status == GroupStatus.OPEN) {
            EditBasketButtonUiModel(
                icon = DrawableIds.ic_pie_functionality_edit,
                label = StringResources2.group_ordering_participant_confirmation_edit_button_label,
                action = action
            )
        } else null
    }

    private fun buildAdjustments(
        displayGroupBasket: DisplayGroupBasket,
        isCashbackEnabled: Boolean
    ): List<AdjustmentUiModel> {
        // A missing summary, participant or adjustment list all collapse to an empty input list,
        // which still goes through the mapper and the factory.
        val participant = displayGroupBasket.groupSummary?.findCurrentParticipant()
        val participantAdjustments = participant?.adjustments ?: emptyList()
        return adjustmentsUiModelFactory.create(
            displayBasketAdjustmentMapper.mapAdjustments(participantAdjustments, ""),
            isCashbackEnabled,
            displayGroupBasket.displayBasket.currency
        )
    }

    private fun buildBasketItems(
        participant: Participant2,
        basketItems: List<DisplayBasketItem>,
        currency: ApiCurrency?
    ): ImmutableList<MenuItemUiModel> {
        // Products are searched before deals, so when both hold a matching basketProductId, the
        // product wins.
        val products = participant.products.plus(participant.deals)
        // Output order follows basketItems, and any display item with no matching product or deal
        // is dropped. Example: item A with ids {1, 2} and item B with ids {9}, plus one product
        // with id 2 and quantity 3, yield only A, shown with quantity 3.
        return basketItems.mapNotNull { basketItem ->
            val product = products.firstOrNull { basketItem.basketProductIds.contains(it.basketProductId) }
            product?.let {
                // The unit price comes from the display item's totalPrice, while total and
                // totalWithSubItems both format the matched product's totalPrice. Sub-items,
                // accessories and notes are left empty.
                MenuItemUiModel(
                    quantity = product.quantity,
                    name = basketItem.name,
                    unitPrice = moneyFormatter.formatCurrency(
                        value = basketItem.totalPrice,
                        withTruncation = false,
                        originApiCurrency = currency
                    ),
                    total = moneyFormatter.formatCurrency(
                        value = product.totalPrice,
                        withTruncation = false,
                        originApiCurrency = currency
                    ),
                    totalWithSubItems = moneyFormatter.formatCurrency(
                        value = product.totalPrice,
                        withTruncation = false,
                        originApiCurrency = currency
                    ),
                    subItems = persistentListOf(),
                    accessories = persistentListOf(),
                    itemNotes = null
                )
            }
        }.toImmutableList()
    }
}
