/*
 * Defines the fixed set of bottom navigation entries, each with a top-level route, icons, a title,
 * a test tag and display flags. The base class holds the values, and each subclass passes either
 * constants or its own constructor parameters up to it. selectedIcon defaults to icon, so an item
 * that passes no selected icon shows the same one when selected.
 */
package com.privomex.singleactivity.ui.navigation

import app.resources3.DrawableResources
import com.privomex.singleactivity.ui.TopLevelRoute
import drawables.PieIconIds
import app.di5.MainNavigationStrings
import plusicons.PlusDrawables
import rewards2.RewardsResourceIds
import app.linkify.UiText

/**
 * Open properties let data class parameters override them, so those values count in equals, copy
 * and toString, and the base constructor receives the same values.
 */
sealed class NavigationItem(
    val topLevelDestination: TopLevelRoute,
    open val icon: Int,
    open val selectedIcon: Int = icon,
    open val title: UiText,
    val testTag: String,
    open val shouldOffset: Boolean = false,
    open val badgeText: UiText? = null,
    open val hasNotificationDot: Boolean = false,
) {

    /**
     * No selected icon is passed, so the selected state shows the same icon, whether the house
     * icon or the brand logo.
     */
    data class HomeNavigationItem(
        override val icon: Int = DrawableResources.iconography_jet_brand_logo,
        override val hasNotificationDot: Boolean = false,
    ) : NavigationItem(
        topLevelDestination = TopLevelRoute.HomeRoute(),
        icon = icon,
        title = UiText.resource(MainNavigationStrings.bottom_navigation_restaurants),
        testTag = "TAG_JET_NAVIGATION_BUTTON_HOME",
    )

    /**
     * Only the badge can vary; the outline and filled icons are fixed.
     */
    data class OrdersNavigationItem(
        override val badgeText: UiText? = null,
    ) : NavigationItem(
        topLevelDestination = TopLevelRoute.OrdersRoute(),
        icon = PieIconIds.ic_pie_restaurant_order,
        selectedIcon = PieIconIds.ic_pie_restaurant_order_filled,
        title = UiText.resource(MainNavigationStrings.bottom_navigation_orders),
        testTag = "TAG_JET_NAVIGATION_BUTTON_ORDERS",
        badgeText = badgeText,
    )

    /**
     * All four parameters override open properties, so reads return these values, including
     * selectedIcon, which the base constructor never receives.
     */
    data class RewardsNavigationItem(
        override val icon: Int = PieIconIds.ic_pie_benefits_gift,
        override val selectedIcon: Int = PieIconIds.ic_pie_benefits_gift_filled,
        override val title: UiText = UiText.resource(RewardsResourceIds.rewards_shared_rewards),
        override val shouldOffset: Boolean = false,
    ) : NavigationItem(
        topLevelDestination = TopLevelRoute.RewardsRoute(),
        icon = icon,
        title = title,
        testTag = "TAG_JET_NAVIGATION_BUTTON_REWARDS",
        shouldOffset = shouldOffset,
    )

    /**
     * Uses the same route and test tag as RewardsNavigationItem, so it fills the same bar slot. The view model
     * puts in only one of the two.
     */
    data class BrandPlusNavigationItem(
        override val title: UiText,
    ) : NavigationItem(
        topLevelDestination = TopLevelRoute.RewardsRoute(),
        icon = PlusDrawables.ic_jet_plus_secondary,
        title = title,
        testTag = "TAG_JET_NAVIGATION_BUTTON_REWARDS",
        shouldOffset = true,
    )

    /**
     * Has no parameters, so a single shared instance is used, written without parentheses where
     * the list is built.
     */
    data object SettingsNavigationItem : NavigationItem(
        topLevelDestination = TopLevelRoute.SettingsRoute(),
        icon = PieIconIds.ic_pie_people_user_circle,
        selectedIcon = PieIconIds.ic_pie_people_user_circle_filled,
        title = UiText.resource(MainNavigationStrings.bottom_navigation_new_settings),
        testTag = "TAG_JET_NAVIGATION_BUTTON_NEW_SETTINGS",
    )
}
