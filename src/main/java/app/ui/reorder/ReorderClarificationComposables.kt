/*
 * Holds a ready-made composable that renders an AssistantReorderClarificationMessage asking the
 * user to choose between two matching past orders. The composable takes no parameters: the message
 * text and a list of two ReorderOrderDetails, each carrying three DisplayMenuItem entries, are all
 * built from literals inline. AssistantReorderClarificationMessage is called without an import, so
 * it resolves from this package.
 */
package app.ui.reorder

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.core.entities.DisplayMealPartGroup
import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup

/**
 * A singleton object with a single read-only property and no mutable state, so every caller shares
 * the same lambda instance. The list building sits inside the lambda body rather than in the
 * object's initializer. As a result, fresh ReorderOrderDetails and DisplayMenuItem instances are
 * created each time the lambda body runs, not once per process.
 */
object ReorderClarificationComposables {
    /**
     * The two orders share the same orderId, restaurantId, orderPlacedDate, itemsNumber and
     * logoUrl strings, and every item uses id "id". Identifiers therefore do not tell the entries
     * apart; the orders differ only in restaurantName and item names. Within each order the items
     * follow one pattern: variations 3, 1 and 1; prices 10.0, 30.99 and 99.99, adding to 140.98;
     * empty modifier and meal-part groups; quantity and maxQuantity 0; and isAvailable true. The
     * prices are Double literals, so 30.99 and 99.99 are held as their nearest binary values.
     */
    val composableLambda: @Composable (() -> Unit) = {
        AssistantReorderClarificationMessage(
            text = "I found two matching orders which one was it?",
            listOfItems = listOf(
                UserAssistantResponse.ReorderOrderDetails(
                    orderId = "orderId",
                    restaurantId = "restaurantId",
                    orderPlacedDate = "2023-12-22T13:50:00+00:00",
                    restaurantName = "Sample Trattoria",
                    itemsNumber = 5,
                    items = listOf(
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 3,
                            name = "Crimson Spice Delight",
                            price = 10.0,
                            id = "id",
                            description = "",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        ),
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 1,
                            description = "Lorem ipsum dolor sit amet, consecrate adipiscing elite.",
                            name = "Velvet Truffle Dream",
                            price = 30.99,
                            id = "id",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        ),
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 1,
                            name = "Zesty Mango Fusion",
                            price = 99.99,
                            id = "id",
                            description = "",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        )
                    ),
                    logoUrl = "logoUrl",
                ),
                UserAssistantResponse.ReorderOrderDetails(
                    orderId = "orderId",
                    restaurantId = "restaurantId",
                    orderPlacedDate = "2023-12-22T13:50:00+00:00",
                    restaurantName = "Example Slice House",
                    itemsNumber = 5,
                    items = listOf(
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 3,
                            name = "Crunchy Spice Burger",
                            price = 10.0,
                            id = "id",
                            description = "",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        ),
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 1,
                            description = "Lorem ipsum dolor sit amet, consecrate adipiscing elite.",
                            name = "Fries",
                            price = 30.99,
                            id = "id",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        ),
                        DisplayMenuItem(
                            availableVariations =listOf("availableVariations"),
                            variations = 1,
                            name = "Coke",
                            price = 99.99,
                            id = "id",
                            description = "",
                            isAvailable = true,
                            variation = "variation",
                            variationId = "variationId",
                            category = "category",
                            type = "type",
                            modifierGroups = emptyList<DisplayMenuItemModifierGroup>(),
                            mealPartGroups = emptyList<DisplayMealPartGroup>(),
                            imagePath = "imagePath",
                            quantity = 0,
                            maxQuantity = 0
                        )
                    ),
                    logoUrl = "logoUrl",
                ),
            )
        )
    }
}
