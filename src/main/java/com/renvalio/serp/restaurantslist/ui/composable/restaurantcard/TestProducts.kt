/*
 * Builds `Product` models from `TestProduct` settings for sample UI content. The name and calorie
 * text are the same for every product, and the remaining fields are copied from the settings.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import com.renvalio.serp.screen.model.models.data.Price
import com.renvalio.serp.screen.model.models.data.Product

internal object TestProducts {
    fun createTestProduct(
        testProduct: TestProduct = TestProduct(),
    ): Product {
        return Product(
            productId = testProduct.productId,
            fullName = "Triple-Layered Spicy Szechuan Honey-Glazed Chicken Sandwich with Crispy Bacon",
            price = testProduct.basePrice,
            productPrice = Price(testProduct.basePrice, 10, testProduct.depositType),
            numberOfServings = testProduct.numberOfServings,
            energyContent = testProduct.energyContent,
            imageUrl = testProduct.imageUrl,
            caloriesInfo = "1234 kcal / 2 servings",
        )
    }

    fun createTestProducts(
        testProducts: List<TestProduct> = listOf(TestProduct()),
    ): List<Product> {
        // Gives one `Product` per entry in the same order, and an empty input list gives an empty
        // result.
        return testProducts.map { testProduct ->
            createTestProduct(testProduct)
        }
    }
}
