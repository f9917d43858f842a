/*
 * Publishes the navigation bar's state as a StateFlow. It starts as an empty loading state, and
 * each value from the membership flow replaces it with a list of four items. The membership state
 * picks the home icon and whether the rewards slot holds the Plus item or the plain rewards item.
 * The bar style is read from the feature flag on every rebuild. Two tracking methods send
 * selection and view events to the tracker from viewModelScope. View tracking remembers the last
 * layout type it sent, so repeated calls with the same type send nothing.
 */
package com.privomex.singleactivity.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources3.DrawableResources
import com.privomex.singleactivity.ui.TopLevelRoute
import com.privomex.singleactivity.ui.navigation.NavigationItem.BrandPlusNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.HomeNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.OrdersNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.RewardsNavigationItem
import com.privomex.singleactivity.ui.navigation.NavigationItem.SettingsNavigationItem
import drawables.PieIconIds
import app.navigation.featureflags.NavigationBarStyleFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import plus.membership.MembershipState
import plus.membership.PlusMembership
import app.navigation.bar.NavigationUiState
import rewards.navbar.NavBarTitleProvider
import navigation3.NavigationTracker
import navigation3.NavigationType
import navigation3.toAnalyticsLabel
import navigation3.toNavigationLabel
import navigation3.toTabLabel

class NavigationComponentsViewModel(
    private val membership: PlusMembership,
    private val plusHubTitleUseCase: NavBarTitleProvider,
    private val navigationTracker: NavigationTracker,
    private val navigationBarStyleFeature: NavigationBarStyleFeature,
) : ViewModel() {

    /**
     * Lazy, so the title is fetched the first time an active-Plus list is built and that same
     * value is reused on every later rebuild.
     */
    private val briroTixName by lazy { plusHubTitleUseCase.getTitle() }

    /**
     * The bar shows no items and a loading flag until the membership flow emits its first value.
     */
    private val _uiState = MutableStateFlow(
        NavigationUiState(
            items = emptyList(),
            isLoading = true,
        ),
    )
    /**
     * Read-only view, so only this class can change the state.
     */
    val uiState: StateFlow<NavigationUiState>
        get() = _uiState

    init {
        // Rebuilds the navigation items whenever the Plus membership state changes.
        viewModelScope.launch {
            membership
                .stateFlow
                .collect { state ->
                    _uiState.update {
                        // The previous state is ignored and a whole new state is built, so loading
                        // turns false after the first emission and the style is fetched again each
                        // time.
                        NavigationUiState(
                            items = buildDisplayNavigationItems(hasActivePlus = state is MembershipState.Active),
                            isLoading = false,
                            style = navigationBarStyleFeature.getNavigationBarStyle(),
                        )
                    }
                }
        }
    }

    /**
     * For example, Active gives home with the house icon, orders, the Plus item titled from the
     * provider, and settings; any other state gives home with the brand logo, orders, rewards, and
     * settings.
     */
    private fun buildDisplayNavigationItems(hasActivePlus: Boolean): List<NavigationItem> {
        // The home item and the rewards slot depend on the Plus membership; orders and settings are always shown.
        val contextualItems = listOf(
            when (hasActivePlus) {
                true -> HomeNavigationItem(
                    icon = PieIconIds.ic_pie_home_house,
                    hasNotificationDot = false,
                )
                else -> HomeNavigationItem(
                    icon = DrawableResources.iconography_jet_brand_logo,
                    hasNotificationDot = false,
                )
            },
            when (hasActivePlus) {
                true -> BrandPlusNavigationItem(
                    title = briroTixName,
                )
                else -> RewardsNavigationItem()
            },
        )

        // Indexes 0 and 1 match the two whens above, so adding or reordering entries there shifts
        // which item lands beside orders.
        return listOf(
            contextualItems[0],
            OrdersNavigationItem(),
            contextualItems[1],
            SettingsNavigationItem,
        )
    }

    /**
     * Sends the event without waiting for it, and the event is dropped if the view model is
     * cleared before the coroutine runs.
     */
    internal fun trackNavigationSelected(
        navigationType: NavigationType,
        displayNavigationItem: NavigationItem,
    ) {
        viewModelScope.launch {
            navigationTracker.trackSelection(
                navigationType = navigationType.toAnalyticsLabel(),
                selectedTab = displayNavigationItem.toNavigationLabel(),
            )
        }
    }

    /**
     * Shared across calls and starts as NONE, so the first call with a real type is always sent.
     */
    private var lastTrackedNavLayoutType: NavigationType = NavigationType.NONE

    // A view is tracked only when the navigation layout type changes.
    internal fun trackNavigationView(
        navigationType: NavigationType,
        topLevelDestination: TopLevelRoute?,
    ) {
        viewModelScope.launch {
            // A null destination or a NONE type sends nothing and leaves the stored type as it
            // was, so the next real type still counts as a change. Two calls in a row with the
            // same type send only once.
            if (topLevelDestination != null && navigationType != NavigationType.NONE && lastTrackedNavLayoutType != navigationType) {
                // The stored type is updated before the tracker is called, so it is recorded even
                // if sending fails.
                lastTrackedNavLayoutType = navigationType
                navigationTracker.trackView(
                    navigationType = navigationType.toAnalyticsLabel(),
                    selectedTab = topLevelDestination.toTabLabel(),
                )
            }
        }
    }
}
