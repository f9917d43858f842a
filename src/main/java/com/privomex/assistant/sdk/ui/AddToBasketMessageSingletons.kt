/*
 * Builds a fixed sample conversation state and renders it through AddToBasketMessage, with every
 * callback left as a no-op. A remembered scroll counter, an assistant reply already marked as
 * animated, a delivery-only retailer with two cuisines, two display menu items and eight suggested
 * actions are built inside one composable lambda and passed in a single call. The two menu items
 * show both shapes the sample uses: a simple item with modifier groups and no meal parts, and a
 * non-simple item with a selected variation, no top-level modifiers and three meal part groups.
 * The follow-up question names the same retailer as the sample data.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.DeliveryEtaMinutes
import com.privomex.assistant.sdk.clients.assistant.model.Retailer
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.core.entities.DisplayMealPartChoice
import com.privomex.assistant.sdk.core.entities.DisplayMealPartGroup
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifier
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.DisplayMessage

/**
 * The anonymous object exists only so its composableLambda property can be read once. This private
 * top-level value keeps that lambda and drops the object, and being private it can be reached only
 * from this file. Because it is a top-level property, the lambda itself is created once, when the
 * file's class is initialised, and not on each recomposition. Everything built inside the lambda
 * body is still rebuilt each time the lambda runs.
 */
private val AddToBasketMessageSingletons = object {
    // Only scrollToBottom is wrapped in remember, so its MutableState, starting at 0L, survives
    // recomposition and reaches AddToBasketMessage as the same object each time. The message,
    // retailer, menu items and suggested actions are plain locals that are re-created on every
    // run. The retailer sets supportsDelivery to true and leaves prices, ratings and delivery
    // times at zero. On the pizza, each meal part group requires at least one option and holds
    // exactly one choice whose name matches the group summary. Only the Toppings choice carries
    // its own nested modifier group, which holds two options priced 1.0. Every suggested action
    // uses the same string for its label and its prompt.
    val composableLambda: @Composable () -> Unit = {
        val scrollToBottom: MutableState<Long> = remember { mutableStateOf(0L) }
        val assistantMessage: DisplayMessage.Assistant = DisplayMessage.Assistant(
            assistantResponse = UserAssistantResponse.Message(
                originalPrompt = "",
                text = "I added those to your basket"
            ),
            didAnimate = true,
        )
        val retailer: Retailer = Retailer(
            name = "Burger Corner",
            address = "",
            addressLine2 = "",
            addressCity = "",
            addressCounty = "",
            addressCountry = "",
            postcode = "",
            regionCode = "",
            cuisines = listOf(
                Cuisine(name = "Burger", slug = ""),
                Cuisine(name = "Chicken", slug = ""),
            ),
            rating = 0.0,
            numOfRatings = 0,
            veganOnly = false,
            vegetarianOnly = false,
            isAvailable = false,
            supportsCollection = false,
            supportsDelivery = true,
            minOrder = 0.0,
            deliveryFee = 0.0,
            deliveryFeeAboveMinOrder = 0.0,
            deliveryETAMinutes = DeliveryEtaMinutes(
                min = 0,
                max = 0,
                mean = 0
            ),
        )
        val allRestaurantMenuItems: List<DisplayMenuItem> = listOf(
            DisplayMenuItem(
                id = "",
                name = "Garlic Bread",
                isSimple = true,
                defaultQuantity = 1,
                selectedVariationName = null,
                price = 5.0,
                category = "",
                synchronizedIdentifier = "",
                modifierGroups = listOf(
                    DisplayMenuItemModifierGroup(
                        id = "",
                        name = "Extras",
                        modifierOptions = listOf(
                            DisplayMenuItemModifier(
                                id = "",
                                name = "Extra Garlic",
                                minOptions = 0,
                                defaultQuantity = 1,
                                price = 1.0,
                                orderPosition = 1,
                            ),
                            DisplayMenuItemModifier(
                                id = "",
                                name = "Extra Butter",
                                minOptions = 0,
                                defaultQuantity = 1,
                                price = 1.0,
                                orderPosition = 2,
                            ),
                        )
                    )
                ),
                mealPartGroups = listOf(),
                startPrice = null,
                imageId = 0,
                imageType = null
            ),
            DisplayMenuItem(
                id = "",
                name = "Margherita Pizza",
                isSimple = false,
                defaultQuantity = 1,
                selectedVariationName = "Large",
                price = 10.0,
                category = "",
                synchronizedIdentifier = "",
                modifierGroups = listOf(),
                mealPartGroups = listOf(
                    DisplayMealPartGroup(
                        id = "",
                        name = "Base",
                        minOptions = 1,
                        mealParts = listOf(
                            DisplayMealPartChoice(
                                id = "",
                                name = "Thin Crust",
                                modifiers = listOf(),
                            )
                        ),
                        summary = "Thin Crust"
                    ),
                    DisplayMealPartGroup(
                        id = "",
                        name = "Sauce",
                        minOptions = 1,
                        mealParts = listOf(
                            DisplayMealPartChoice(
                                id = "",
                                name = "Tomato Sauce",
                                modifiers = listOf(),
                            )
                        ),
                        summary = "Tomato Sauce"
                    ),
                    DisplayMealPartGroup(
                        id = "",
                        name = "Toppings",
                        minOptions = 1,
                        mealParts = listOf(
                            DisplayMealPartChoice(
                                id = "",
                                name = "Toppings",
                                modifiers = listOf(
                                    DisplayMenuItemModifierGroup(
                                        id = "",
                                        name = "Toppings",
                                        modifierOptions = listOf(
                                            DisplayMenuItemModifier(
                                                id = "",
                                                name = "Mozzarella",
                                                minOptions = 0,
                                                defaultQuantity = 1,
                                                price = 1.0,
                                                orderPosition = 1,
                                            ),
                                            DisplayMenuItemModifier(
                                                id = "",
                                                name = "Tomatoes",
                                                minOptions = 0,
                                                defaultQuantity = 1,
                                                price = 1.0,
                                                orderPosition = 2,
                                            ),
                                        )
                                    )
                                ),
                            )
                        ),
                        summary = "Toppings"
                    ),
                ),
                startPrice = null,
                imageId = 0,
                imageType = null
            ),
        )
        val suggestedActions: List<SuggestedAction> = listOf(
            SuggestedAction(text = "Specials", promptText = "Specials"),
            SuggestedAction(text = "Burgers", promptText = "Burgers"),
            SuggestedAction(text = "Chicken", promptText = "Chicken"),
            SuggestedAction(text = "Sides", promptText = "Sides"),
            SuggestedAction(text = "Drinks", promptText = "Drinks"),
            SuggestedAction(text = "Desserts", promptText = "Desserts"),
            SuggestedAction(text = "View full menu", promptText = "View full menu"),
            SuggestedAction(text = "Go to basket", promptText = "Go to basket")
        )

        AddToBasketMessage(
            isLatestMessage = true,
            assistantMessage = assistantMessage,
            retailer = retailer,
            allRestaurantMenuItems = allRestaurantMenuItems,
            message = "Would you like to order anything else from Burger Corner?",
            suggestedActions = suggestedActions,
            onSuggestedActionClick = {},
            onToggleFavoriteClick = {},
            onShowFullMenuClick = {},
            scrollToBottom = scrollToBottom,
        )
    }
}.composableLambda
