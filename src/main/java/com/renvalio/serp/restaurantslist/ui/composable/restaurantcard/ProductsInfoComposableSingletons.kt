/*
 * Supplies composable lambdas that each draw one product-card component with fixed sample data and
 * do-nothing callbacks. Each lambda calls a private composable that builds `Product` values
 * through `TestProducts` and hands them to `ProductInfo`, `ProductsInfo` or `ProductInfoSheet`.
 * The lambdas are `val`s of an object, so they are created once and every caller gets the same
 * instance.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.runtime.Composable
import com.privomex.serp.api.api.model.textsearch.DepositType

internal object ProductsInfoComposableSingletons {

    val productsListLambda: @Composable () -> Unit = { createProductsList() }

    val euroProductLambda: @Composable () -> Unit = { createProductInfoSheet() }

    val poundProductLambda: @Composable () -> Unit = { createPoundProduct() }

    val poundProductInfoLambda: @Composable () -> Unit =  { createPoundProductInfo() }
}

@Composable
private fun createPoundProductInfo() {
    val testProduct = TestProduct()
    val product = TestProducts.createTestProduct(testProduct)
    // Matches `createPoundProduct` except that `includeExpandIcon` is true, so the two lambdas
    // show the card with and without the expand icon.
    ProductInfo(
        product = product,
        includeAllergenInfo = true,
        includeDietaryInfo = false,
        includeExpandIcon = true,
        priceFormatter = { price, _ -> "£$price" },
        imageUrlFormatter = { _ -> "" },
        onPressInfoButton = {},
    )
}

@Composable
private fun createPoundProduct() {
    val testProduct = TestProduct()
    val product = TestProducts.createTestProduct(testProduct)
    ProductInfo(
        product = product,
        includeAllergenInfo = true,
        includeDietaryInfo = false,
        includeExpandIcon = false,
        priceFormatter = { price, _ -> "£$price" },
        imageUrlFormatter = { _ -> "" },
        onPressInfoButton = {},
    )
}

@Composable
private fun createProductInfoSheet() {
    // Passes an empty generator lambda, so the sheet gets no screen content from here.
    ProductInfoSheet(
        productInfoScreenGenerator = {},
    )
}

@Composable
private fun createProductsList() {
    // The second entry overrides the ID, uses the `EXCLUSIVE` deposit type and has a null
    // `imageUrl`, so the list mixes a default product with one that differs in each of these.
    val testProducts = TestProducts.createTestProducts(
        listOf(
            TestProduct(),
            TestProduct(productId = "product ID 2", depositType = DepositType.EXCLUSIVE, imageUrl = null),
        ),
    )

    // Each formatter ignores its second argument and builds its text from the price alone, for
    // example a price of 5 gives "€5".
    ProductsInfo(
        products = testProducts,
        showAddToBasket = false,
        includeAllergenInfo = false,
        includeDietaryInfo = false,
        priceFormatter = { price, _ -> "€$price" },
        imageUrlFormatter = { _ -> "" },
        addProductToBasket = { _, _ -> },
        openProductInfoSheet = {},
        onPressInfoButton = { _, _ -> },
    )
}
