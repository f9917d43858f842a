/*
 * Converts the network omnibus pricing response into domain pricing, with one lowest-price entry
 * for each discounted product.
 */
package menu.domain.mapper

import app.domain.OmnibusPricing
import app.domain.PriceInfo
import app.domain.ProductLowestPrice
import com.renvalio.menu.network.model.OmnibusPricingResponse
import com.renvalio.menu.network.model.PriceInfoResponse
import com.renvalio.menu.network.model.ProductLowestPriceResponse

fun OmnibusPricingResponse.toPricingSummary(): OmnibusPricing =
    OmnibusPricing(
        discountedProducts = discountedProducts.map { it.toProductLowestPrice() },
    )

/**
 * A missing currency becomes an empty string, and an absent delivery or collection price stays
 * null.
 */
private fun ProductLowestPriceResponse.toProductLowestPrice() =
    ProductLowestPrice(
        productId = productId,
        sinceDate = sinceDate,
        currency = currency.orEmpty(),
        deliveryPrice = deliveryPrice?.toPriceInfo(),
        collectionPrice = collectionPrice?.toPriceInfo(),
    )

/**
 * Divides the raw value by 100 into a Double, so 1250 becomes 12.5; the date and saving fields are
 * copied unchanged.
 */
private fun PriceInfoResponse.toPriceInfo() =
    PriceInfo(
        value = value / 100.0,
        date = date,
        savingPercentage = savingPercentage,
        savingValue = savingValue,
    )
