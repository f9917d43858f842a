/*
 * Drives the create-group screen, exposing a UI model, a learn-more dialog flag and an in-progress
 * flag as Compose state. Inviting people builds a CreateGroupBasket from the constructor params
 * and calls the use case. On success it rebuilds the UI model with the returned basket and tracks
 * creation if menu data was set through updateMenuData. On failure it clears the progress flag and
 * passes the error to the error view. The UI model's actions call back into this view model.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.CreateGroupBasket
import com.renvalio.menu.domain.CreateGroupBasketUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.menu.mediator.BasketErrorView
import app.basket.display.GroupOrderMenuData
import basket.core.BasketTiming
import app.tracking.menu.ValviVanTracker
import app.basket.group.GroupInviteSharer
import app.ordering.uimodel.ValviVanCreateGroupUiModel

class ValviVanCreateGroupViewModel(
    private val createGroupUiModelFactory: GroupInviteSharer,
    private val createGroupBasketUseCase: CreateGroupBasketUseCase,
    private val valviVanTracker: ValviVanTracker,
    private val errorHandlerMediator: BasketErrorView,
    private val createGroupOrderParams: CreateGroupOrderParams,
) : ViewModel() {

    /**
     * Set only by updateMenuData; while it is null, a successful creation is not tracked.
     */
    private var groupOrderMenuData: GroupOrderMenuData? = null

    /**
     * Built during construction with no basket; the captured actions call shouldShowDialog and
     * onInvitePeople only when invoked, after all fields exist.
     */
    private val _uiModel = mutableStateOf(updateUiModel())
    val uiModel: State<ValviVanCreateGroupUiModel> = _uiModel

    private val _shouldShowLearnMoreDialog = mutableStateOf(false)
    val shouldShowLearnMoreDialog: State<Boolean> = _shouldShowLearnMoreDialog

    private val _isCreateGroupOrderInProgress = mutableStateOf(false)
    val isCreateGroupOrderInProgress: State<Boolean> = _isCreateGroupOrderInProgress

    /**
     * Shows the failure as an edit of a basket with the params' location, three nulls and an empty
     * list.
     */
    private fun handleBasketError(basketError: BasketState) {
        errorHandlerMediator.showBasketError(
            BasketErrorView.Params(
                basketError = basketError,
                editingBasket = true,
                createGroupOrderParams.locationInfo,
                null,
                null,
                null,
                emptyList(),
            ),
        )
    }

    /**
     * Returns the launched Job so callers can await or cancel it. The progress flag is raised here
     * and cleared in both fold branches. A blank selectedScheduledTime, or null, gives Asap, and
     * any non-blank value gives Scheduled.
     */
    fun onInvitePeople(): Job = viewModelScope.launch {
        _isCreateGroupOrderInProgress.value = true

        // A blank scheduled time falls back to ASAP
        val createGroupBasketTiming =
            createGroupOrderParams.selectedScheduledTime
                ?.ifBlank { null }
                ?.let { BasketTiming.Scheduled(scheduledTime = it) }
                ?: BasketTiming.Asap
        val createGroupBasket = CreateGroupBasket(
            createGroupOrderParams.restaurantSeoName,
            createGroupOrderParams.menuGroupId,
            createGroupOrderParams.serviceType,
            createGroupOrderParams.locationInfo,
            createGroupOrderParams.isCertifiedPharmacy,
            createGroupBasketTiming,
        )
        // Left carries the BasketState error and Right the created basket. groupOrderMenuData is
        // read when the result arrives, so menu data set while the request runs is still tracked.
        createGroupBasketUseCase(createGroupBasket)
            .fold(
                ifLeft = {
                    _isCreateGroupOrderInProgress.value = false
                    handleBasketError(it)
                },
                ifRight = { basket ->
                    _isCreateGroupOrderInProgress.value = false
                    _uiModel.value = updateUiModel(basket)
                    // Create Tracking
                    groupOrderMenuData?.also { menuData ->
                        valviVanTracker.trackCreate(
                            menuData.domainMenu,
                            menuData.menuOverride,
                            basket,
                        )
                    }
                },
            )
    }

    /**
     * The default null yields the initial model shown before any basket exists.
     */
    private fun updateUiModel(basket: Basket? = null): ValviVanCreateGroupUiModel {
        return createGroupUiModelFactory.createUiModel(
            basket = basket,
            learnMoreAction = {
                shouldShowDialog(true)
            },
            invitePeopleAction = ::onInvitePeople,
        )
    }

    /**
     * The UI model's learn-more action calls this with true; the screen passes false to dismiss.
     */
    fun shouldShowDialog(shouldShow: Boolean) {
        _shouldShowLearnMoreDialog.value = shouldShow
    }

    /**
     * A later call replaces the earlier data; only the latest is used for tracking.
     */
    fun updateMenuData(menuData: GroupOrderMenuData) {
        groupOrderMenuData = menuData
    }

    interface CreateGroupViewModelFactory {
        /**
         * Creates the view model for the given group order params.
         */
        fun create(
            params: CreateGroupOrderParams,
        ): ValviVanCreateGroupViewModel
    }
}
