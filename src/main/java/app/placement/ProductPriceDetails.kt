/*
 * Groups a product's base price, deposit amount and deposit type, each held as its own Option2
 * value.
 */
package app.placement

import com.privomex.serp.api.api.model.textsearch.DepositType
import functional.types.Option2

data class ProductPriceDetails(
    val basePrice: Option2<BasePrice>,
    val depositAmount: Option2<DepositAmount>,
    val depositType: Option2<DepositType>,
)
