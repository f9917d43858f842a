package com.telvinor.android.core.cart

import com.telvinor.android.orZero
import com.telvinor.android.roundAmount
import com.telvinor.android.deprecateddata.ActiveDiscount
import com.telvinor.android.deprecateddata.Basket
import com.telvinor.android.deprecateddata.Discount
import com.telvinor.android.deprecateddata.Product
import com.telvinor.android.domain.basket.BasketDetailsDomainModel
import com.telvinor.android.domain.ordermode.OrderMode
import com.telvinor.android.domain.ordermode.OrderMode.DELIVERY
import com.telvinor.android.domain.paymentmethod.CreditVoucher
import com.telvinor.android.domain.paymentmethod.DiscountVoucher
import com.telvinor.android.domain.paymentmethod.Payment
import com.telvinor.android.domain.paymentmethod.TakeawayPayAllowance
import com.telvinor.android.domain.paymentmethod.TransactionCost
import com.telvinor.android.domain.paymentmethod.Voucher
import com.telvinor.android.repositories.deliveryarea.DeliveryCostRange
import com.telvinor.android.repositories.deliveryarea.DeliveryDetails
import com.telvinor.android.repositories.menu.model.discounts.DiscountAbstract
import com.telvinor.android.repositories.menu.model.products.PlasticBag
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * Stateless helpers; every amount is a BigDecimal and no input is modified.
 */
object BasketTools {

    /**
     * Calculates the order subtotal and returns it as a {@link BigDecimal}.
     * Products, plastic bag costs and delivery costs are included, discounts are subtracted.
     */
    fun calculateOrderSubtotal(
        basket: Basket,
        orderMode: OrderMode,
        deliveryDetails: DeliveryDetails?,
        discounts: List<DiscountAbstract>,
        plasticBag: PlasticBag?,
    ): BigDecimal {
        // All products count towards the price here; excluded products only matter for the minimum
        // order value.
        val productTotal = calculateBasketProductsTotal(basket, orderMode, false)
        // The number of bags is derived from the product total before discounts.
        val plasticBagCosts =
            calculatePlasticBagCosts(basket.size, orderMode, plasticBag, productTotal)

        // Set together total basket price.
        var basketTotal = productTotal.add(plasticBagCosts)

        // Substitute discounts from total basket price.
        basketTotal =
            basketTotal.subtract(calculateDiscountAmount(basket, discounts, orderMode, plasticBag, false))

        // Calculate delivery costs, based on the basket total AFTER discounts!
        if (orderMode == DELIVERY) {
            // Without delivery details, no delivery cost is added.
            val deliveryCosts = calculateDeliveryCosts(
                deliveryDetails?.deliveryCostRanges,
                basketTotal
            )
            basketTotal = basketTotal.add(deliveryCosts)
        }

        return basketTotal
    }

    /**
     * The order of steps matters. The voucher is applied first, the allowance then applies to the
     * price after the voucher, and transaction costs are applied to the price after both. The
     * result is clamped at zero only once, at the end.
     */
    fun calculateOrderTotal(
        subtotal: BigDecimal,
        basket: Basket,
        payment: Payment
    ): BigDecimal {
        var totalPrice = subtotal

        // Payment chain, based on the basket total AFTER discounts!
        payment.voucher?.let {
            // The voucher is capped at the current price, so it alone cannot take a non-negative
            // price below zero.
            val voucherDiscountAmount = calculateVoucherDiscountAmount(it, basket, totalPrice)
            totalPrice = totalPrice.subtract(voucherDiscountAmount)
        }

        payment.allowance?.let {
            val discountAmount = calculateTakeawayPayDiscountAmount(it, totalPrice)
            totalPrice = totalPrice.subtract(discountAmount)
        }

        payment.paymentMethod?.transactionCost?.let {
            // Percentage transaction costs are taken from the price after voucher and allowance.
            val transactionCost = calculateTransactionCosts(it, totalPrice)
            totalPrice = totalPrice.add(transactionCost)
        }

        // Set total price zero if it's below zero.
        totalPrice = totalPrice.max(ZERO)

        return totalPrice
    }

    /**
     * Calculates the total price of the basket products including their selected choices.
     * Products and choices excluded from the minimum can be skipped when not picking up or dining in.
     */
    fun calculateBasketProductsTotal(
        basket: Basket,
        orderMode: OrderMode,
        excludeXfmProducts: Boolean
    ): BigDecimal {
        // Items are left out only when all of these hold: the order is neither pickup nor dine-in,
        // exclusion is requested, and the item is flagged. For pickup and dine-in the flag never
        // matters.
        return basket.filterNot { product ->
            !orderMode.isOneOf(OrderMode.PICKUP, OrderMode.DINE_IN) &&
                excludeXfmProducts && product.selectedSize.isExcludedFromMinimum
        }.map { product ->
            // get product price by size and selected orderMode
            var price = product.getPrice(orderMode)
            // Without selected choices, the price is the product price alone.
            product.selectedChoices?.let { selectedChoices ->
                // sum product price with selected choices prices
                price = selectedChoices.filterNot { selectedChoice ->
                    !orderMode.isOneOf(OrderMode.PICKUP, OrderMode.DINE_IN) &&
                        excludeXfmProducts && selectedChoice.isExcludedFromMinimum
                }.fold(price) { acc: BigDecimal, selectedChoice ->
                    acc.add(selectedChoice.getPrice(orderMode))
                }
            }

            price
        }.fold(ZERO) { acc: BigDecimal, price ->
            // sum price of product for each product
            acc.add(price)
        }
    }

    /**
     * Follows the same steps in the same order as calculateOrderSubtotal followed by
     * calculateOrderTotal. It also records each part for display, so both paths must change
     * together.
     */
    fun calculateAll(
        basket: Basket,
        orderMode: OrderMode,
        deliveryDetails: DeliveryDetails?,
        discounts: List<DiscountAbstract>,
        plasticBag: PlasticBag?,
        payment: Payment
    ): BasketDetailsDomainModel {
        val productTotal = calculateBasketProductsTotal(basket, orderMode, false)
        val plasticBagCosts =
            calculatePlasticBagCosts(basket.size, orderMode, plasticBag, productTotal)

        // Set together total basket price.
        val productsAndBag = productTotal.add(plasticBagCosts)

        // calculateDiscountAmount fills this list as a side effect. It gets one entry per applied
        // discount with an amount above zero.
        val activeDiscounts = mutableListOf<ActiveDiscount>()

        val discountAmount =
            calculateDiscountAmount(basket, discounts, orderMode, plasticBag, false, listForActiveDiscountsResult = activeDiscounts)
        // Substitute discounts from total basket price.
        val productsAndBagWithoutDiscounts = productsAndBag.subtract(discountAmount)

        // This running price is changed by each later step. Each step sees the price left by the
        // steps before it.
        var orderPrice =
            productsAndBagWithoutDiscounts // Price used to determine delivery cost, voucher discount etc.

        // Calculate delivery costs, based on the basket total AFTER discounts!
        val deliveryCostRange =
            deliveryDetails.takeIf { orderMode == DELIVERY }?.let { details ->
                calculateDeliveryCost(
                    details.deliveryCostRanges,
                    orderPrice
                )?.also { orderPrice = orderPrice.add(it.deliveryCost.orZero()) }
            }

        // Payment chain, based on the basket total AFTER discounts!
        val voucherDiscount = payment.voucher?.let {
            // The voucher is checked against and capped at the price including delivery costs.
            calculateVoucherDiscountAmount(it, basket, orderPrice)
                .also { orderPrice = orderPrice.subtract(it) }
        }

        val allowanceDiscount = payment.allowance?.let {
            calculateTakeawayPayDiscountAmount(it, orderPrice)
                .also { orderPrice = orderPrice.subtract(it) }
        }

        val transactionCost = payment.paymentMethod?.transactionCost?.let {
            calculateTransactionCosts(it, orderPrice)
                .also { orderPrice = orderPrice.add(it) }
        }

        // The minimum order value uses only the product total with excluded products and choices
        // left out. No discounts are subtracted and no plastic bag is added. It is null unless the
        // order is a delivery with delivery details.
        val minOrderValueRemaining = deliveryDetails.takeIf { orderMode == DELIVERY }?.let { details ->
            val productsAndBagWithoutDiscountsWithoutXfmProducts =
                calculateBasketProductsTotal(basket, orderMode, true)
            // Any product or selected choice excluded from the minimum order value
            val hasXfmProducts = basket.any { product ->
                product.isProductExcludeFromMinimum ||
                    product.selectedChoices.any { it.isExcludedFromMinimum }
            }
            // Only the product-level flag is checked here. Excluded choices do not make a product
            // excluded.
            val hasNoneXfmProduct = basket.any { product ->
                !product.isProductExcludeFromMinimum
            }
            val isMinOrderValueSatisfied =
                productsAndBagWithoutDiscountsWithoutXfmProducts >= details.minimumOrderCost
            val minOrderValue = details.minimumOrderCost
            // For example, a minimum of 15.00 and a total of 12.50 leave 2.50; any total of 15.00
            // or more leaves 0.
            val amount =
                minOrderValue.subtract(productsAndBagWithoutDiscountsWithoutXfmProducts)
                    .max(ZERO)
            BasketDetailsDomainModel.MinimumOrderValueDetails(
                productsAndBagWithoutDiscountsWithoutXfmProducts,
                isMinOrderValueSatisfied,
                amount,
                minOrderValue,
                hasXfmProducts,
                hasNoneXfmProduct
            )
        }

        // Set total price zero if it's below zero.
        orderPrice = orderPrice.max(ZERO)

        // productTotalBeforeDiscounts leaves out the plastic bag. transactionCost is null without
        // a payment method, and zero when the method has no transaction cost. paymentMethodId is
        // -1 when absent.
        return BasketDetailsDomainModel(
            productTotalBeforeDiscounts = productTotal,
            productTotalAfterDiscounts = productsAndBagWithoutDiscounts,
            orderTotal = orderPrice,
            plasticBag = plasticBag?.let { BasketDetailsDomainModel.PlasticBag(plasticBag.name, plasticBagCosts) },
            discountList = activeDiscounts.map { BasketDetailsDomainModel.Discount(it.discount.name, it.discountPrice) },
            discountAmount = discountAmount,
            deliveryCost = deliveryCostRange?.let {
                BasketDetailsDomainModel.DeliveryCost(
                    it.minimumOrderValue,
                    it.maximumOrderValue,
                    it.deliveryCost
                )
            },
            transactionCost = if (payment.paymentMethod == null) null else transactionCost.orZero(),
            voucher = payment.voucher?.let { voucher ->
                BasketDetailsDomainModel.Voucher(
                    voucher.name,
                    voucherDiscount.orZero()
                )
            },
            allowance = payment.allowance?.let { allowance ->
                BasketDetailsDomainModel.Allowance(
                    allowance.companyName,
                    allowanceDiscount.orZero()
                )
            },
            minOrderValueDetails = minOrderValueRemaining,
            paymentMethodId = payment.paymentMethodId ?: -1
        )
    }

    /**
     * Calculates the sum of all discounts applicable to the basket for the given order mode
     * and returns it as a {@link BigDecimal}.
     */
    fun calculateDiscountAmount(
        basket: Basket,
        discounts: List<DiscountAbstract>,
        orderMode: OrderMode,
        plasticBag: PlasticBag?,
        excludeXfmProducts: Boolean,
        listForActiveDiscountsResult: MutableList<ActiveDiscount>? = null,
    ): BigDecimal {
        // Set together discounts
        return discounts.fold(ZERO) { acc: BigDecimal, unconvertedDiscount ->
            val discount = BasketProductsConverter.convertDiscount(unconvertedDiscount)
            // A discount applies only when its order mode is DELIVERY_AND_PICKUP or equals the
            // current one.
            if (discount.orderMode != OrderMode.DELIVERY_AND_PICKUP && discount.orderMode != orderMode) {
                return@fold acc
            }

            // Unknown discount types add zero.
            val discountAmount = when (discount.type) {
                Discount.TYPE_PRODUCT -> {
                    calculateDiscountTypeProduct(
                        discount,
                        basket,
                        orderMode,
                        excludeXfmProducts,
                        listForActiveDiscountsResult,
                    )
                }

                Discount.TYPE_NTH_PRODUCT -> {
                    calculateDiscountTypeNth(
                        discount,
                        basket,
                        orderMode,
                        excludeXfmProducts,
                        listForActiveDiscountsResult,
                    )
                }

                Discount.TYPE_COMBINATION -> {
                    calculateDiscountTypeCombination(
                        discount,
                        basket,
                        orderMode,
                        excludeXfmProducts,
                        listForActiveDiscountsResult,
                    )
                }

                Discount.TYPE_ORDER -> {
                    calculateDiscountTypeOrder(
                        discount,
                        basket,
                        orderMode,
                        plasticBag,
                        excludeXfmProducts,
                        listForActiveDiscountsResult,
                    )
                }

                else -> ZERO
            }

            acc.add(discountAmount)
        }
    }

    /**
     * Calculate the discount amount for the discount with type 1 (Discount.TYPE_PRODUCT)
     */
    private fun calculateDiscountTypeProduct(
        discount: Discount,
        basket: Basket,
        orderMode: OrderMode,
        excludeXfmProducts: Boolean,
        activeDiscountList: MutableList<ActiveDiscount>?,
    ): BigDecimal {
        // Walks groups, then ids, then basket items in order. Every basket item whose size id
        // equals the current id is discounted on its own, until productNumber matches are reached.
        var differenceAmount = ZERO
        val idGroups = discount.idGroups
        // A product discount without id groups never applies.
        if (idGroups == null || idGroups.size <= 0) return differenceAmount

        var done = false

        // Loop over list of all product ID in and outside of the groups.
        var numberOfMatches = 0
        for (idGroup in idGroups) {
            if (done) break // If the second product was found, that's it.

            for (discountProductId in idGroup) {
                if (done) break // If the second product was found, that's it.

                // Check whether any of the products are relevant for the discount.
                for (product in basket) {
                    if (!orderMode.isOneOf(OrderMode.PICKUP, OrderMode.DINE_IN) &&
                        excludeXfmProducts && product.selectedSize.isExcludedFromMinimum
                    ) {
                        continue
                    }
                    if (done) break // If the second product was found, that's it.

                    if (product.selectedSize.getSizeid() == discountProductId) {
                        // Product is relevant for discount. Get price of the product
                        // AddProduct size price and selected choices!
                        var productPrice = product.getPrice(orderMode)
                        val selectedChoices = product.selectedChoices
                        // Side dish prices are part of the discounted price only when the discount
                        // says so. Otherwise only the product price counts.
                        if (selectedChoices != null && discount.calculateSideDishes()) {
                            for (selectedChoice in selectedChoices) {
                                if (!orderMode.isOneOf(
                                        OrderMode.PICKUP,
                                        OrderMode.DINE_IN
                                    ) &&
                                    excludeXfmProducts && selectedChoice.isExcludedFromMinimum
                                ) {
                                    continue
                                }
                                productPrice = productPrice.add(selectedChoice.getPrice(orderMode))
                            }
                        }

                        val discountAmountForProduct =
                            calculateSingleDiscountAmount(discount, productPrice)
                        // Add difference into summary.
                        differenceAmount = differenceAmount.add(discountAmountForProduct)

                        // For showing active discounts on the confirmation view
                        // BigDecimal.compareTo() returns -1 = less than, 0 = equals, 1 = greater than
                        activeDiscountList?.let {
                            if (discountAmountForProduct.compareTo(ZERO) > 0) {
                                it.add(
                                    ActiveDiscount(
                                        discount,
                                        discountAmountForProduct,
                                    )
                                )
                            }
                        }

                        // Add to the number of matches and check whether all required products are available.
                        numberOfMatches++

                        // Break if we've reached the limit through repetition
                        // AFTER adding price of repetition product!
                        discount.productNumber?.let {
                            // Without productNumber there is no limit, and every matching item is
                            // discounted.
                            if (numberOfMatches >= it.toInt()) {
                                done = true
                            }
                        }
                    }
                }
            }
        }

        return differenceAmount
    }

    /**
     * Calculate the discount amount for the discount with type 2 (Discount.TYPE_NTH_PRODUCT)
     */
    private fun calculateDiscountTypeNth(
        discount: Discount,
        basket: Basket,
        orderMode: OrderMode,
        excludeXfmProducts: Boolean,
        activeDiscountList: MutableList<ActiveDiscount>?,
    ): BigDecimal {
        var differenceAmount = ZERO
        val idGroups = discount.idGroups
        // Prices are sorted ascending after every add, so index 0 is always the cheapest matching
        // item.
        val discountTypeNthList = ArrayList<BigDecimal>()

        // Loop over list of all product ID in and outside of the groups.
        for (idGroup in idGroups) {
            for (discountProductId in idGroup) {
                // Check whether any of the products are relevant for the discount.
                for (product in basket) {
                    if (!orderMode.isOneOf(OrderMode.PICKUP, OrderMode.DINE_IN) &&
                        excludeXfmProducts && product.selectedSize.isExcludedFromMinimum
                    ) {
                        continue
                    }
                    if (product.selectedSize.getSizeid() == discountProductId) {
                        // Product is relevant for discount. Get price of the product
                        // AddProduct size price and selected choices!
                        var productPrice = product.selectedSize.getPrice(orderMode)
                        val selectedChoices = product.selectedChoices

                        if (selectedChoices != null && discount.calculateSideDishes()) {
                            for (selectedChoice in selectedChoices) {
                                if (!orderMode.isOneOf(
                                        OrderMode.PICKUP,
                                        OrderMode.DINE_IN
                                    ) &&
                                    excludeXfmProducts && selectedChoice.isExcludedFromMinimum
                                ) {
                                    continue
                                }
                                productPrice = productPrice.add(selectedChoice.getPrice(orderMode))
                            }
                        }

                        discountTypeNthList.add(productPrice)
                        // Sorting after each add keeps the list ordered, whatever order the basket
                        // is in.
                        discountTypeNthList.sort()
                    }
                }
            }

        }

            var index = 0
            var done = false
            // With productNumber "3" and 7 matching items, index 0 and 1 are discounted (3 and 6
            // are at most 7) and index 2 stops (9 > 7). Without repeat, only index 0 is
            // discounted. Whitespace and control characters are trimmed before parsing, and toInt
            // throws on a non-numeric value.
            while (discountTypeNthList.size >= (index + 1) * discount.productNumber.trim { it <= ' ' }.toInt() &&
                !done
            ) {
                val discountAmountForProduct = calculateSingleDiscountAmount(
                    discount,
                    discountTypeNthList[index]
                )

                // For showing active discounts on the confirmation view
                // BigDecimal.compareTo() returns -1 = less than, 0 = equals, 1 = greater than
                activeDiscountList?.let {
                    if (discountAmountForProduct.compareTo(ZERO) > 0) {
                        it.add(
                            ActiveDiscount(
                                discount,
                                discountAmountForProduct
                            )
                        )
                    }
                }

                // Add difference into summary.
                differenceAmount = differenceAmount.add(discountAmountForProduct)

                // Check whether product should be repeated.
                if (!discount.repeat()) {
                    done = true
                }

                // Increment index for next repetition.
                index++
            }

        return differenceAmount
    }

    /**
     * Calculate the discount amount for the discount with type 3 (Discount.TYPE_COMBINATION)
     */
    private fun calculateDiscountTypeCombination(
        discount: Discount,
        basket: Basket,
        orderMode: OrderMode,
        excludeXfmProducts: Boolean,
        activeDiscountList: MutableList<ActiveDiscount>?,
    ): BigDecimal {
        // Each pass takes the first unprocessed item as the anchor and tries to build one set with
        // one item per id group. Every pass removes at least one item, so the loop always ends.
        var differenceAmount = ZERO
        val idGroups = discount.idGroups
        // Making a copy of basket.
        val basketToBeProcessed = basket.toMutableList()
        // Scan through products in the basket as long as there're any elements in it.
        while (basketToBeProcessed.size > 0) {
            val actualDiscountProductIdList: MutableList<Product> = ArrayList<Product>()
            // Each pass works on its own copy, so an item taken for one group cannot fill a later
            // group in the same set.
            val remainingBasket = basketToBeProcessed.toMutableList()
            var discountProductScanned = false

            for (idGroup in idGroups) {
                // Scanning basket for items matching the current discount id list.
                for (i in 0 until remainingBasket.size) {
                    var breakWhile = false
                    val product = remainingBasket[i]

                    // Go through all discount product id's from current group ID until one matches.
                    for (discountProductId in idGroup) {
                        if (product.selectedSize.getSizeid() == discountProductId &&
                            product.selectedSize.getSizeid() == basketToBeProcessed[0].selectedSize.getSizeid()
                        ) {
                            discountProductScanned = true
                            actualDiscountProductIdList.add(product)
                            remainingBasket.removeAt(i)
                            breakWhile = true
                            break
                        } else if (product.selectedSize.getSizeid() == discountProductId) {
                            actualDiscountProductIdList.add(product)
                            remainingBasket.removeAt(i)
                            breakWhile = true
                            break
                        }
                    }
                    // Only the first matching item per group is taken, so a set never holds more
                    // items than there are groups.
                    if (breakWhile) {
                        break // We went through the product, no need to keep scanning.
                    }
                }
            }

            // Apply the discount only if every group matched and the first product is part of it.
            if (actualDiscountProductIdList.size == idGroups.size && discountProductScanned) {
                var sectionPrice = ZERO

                // Scan the discount in the basket and summarize their prices.
                for (discountProduct in actualDiscountProductIdList) {
                    // Check if current product should be excluded from calculation of minimum order value
                    if (!orderMode.isOneOf(OrderMode.PICKUP, OrderMode.DINE_IN) &&
                        excludeXfmProducts && discountProduct.shouldExcludeFromMinimum()
                    ) {
                        // Remove the current product from the iterated basket copy
                        basketToBeProcessed.firstOrNull { it.selectedSize.getSizeid() == discountProduct.selectedSize.getSizeid() }
                            ?.let { basketToBeProcessed.remove(it) }
                        // Move on with the next iterated product
                        continue
                    }

                    var productPrice = discountProduct.getPrice(orderMode)
                    val selectedChoices = discountProduct.selectedChoices
                    if (selectedChoices != null && discount.calculateSideDishes()) {
                        for (selectedChoice in selectedChoices) {
                            if (!orderMode.isOneOf(
                                    OrderMode.PICKUP,
                                    OrderMode.DINE_IN
                                ) &&
                                excludeXfmProducts && selectedChoice.isExcludedFromMinimum
                            ) {
                                continue
                            }
                            productPrice = productPrice.add(selectedChoice.getPrice(orderMode))
                        }
                    }
                    sectionPrice = sectionPrice.add(productPrice)

                    // Removing from the list being iterated is only allowed because the loop
                    // breaks right after. Only the first item with that size id is removed, which
                    // is the pass's first item or an earlier equal one.
                    for (basketProduct in basketToBeProcessed) {
                        if (discountProduct.selectedSize.getSizeid() == basketProduct.selectedSize.getSizeid()) {
                            basketToBeProcessed.remove(basketProduct)
                            break
                        }
                    }
                }
                // One discount is applied per complete set. For example, two full sets in the
                // basket give two discounts, each on its own set price.
                val discountAmountForSection =
                    calculateSingleDiscountAmount(discount, sectionPrice)

                // For showing active discounts on the confirmation view
                // BigDecimal.compareTo() returns -1 = less than, 0 = equals, 1 = greater than
                activeDiscountList?.let {
                    if (discountAmountForSection.compareTo(ZERO) > 0) {
                        it.add(
                            ActiveDiscount(
                                discount,
                                discountAmountForSection,
                            )
                        )
                    }
                }

                // Add the rest of difference into summary.
                differenceAmount = differenceAmount.add(discountAmountForSection)
            } else {
                basketToBeProcessed.removeAt(0)
            }
        }
        return differenceAmount
    }

    /**
     * Calculate the discount amount for the discount with type 4 (Discount.TYPE_ORDER)
     */
    private fun calculateDiscountTypeOrder(
        discount: Discount,
        basket: Basket,
        orderMode: OrderMode,
        unconvertedPlasticBag: PlasticBag?,
        excludeXfmProducts: Boolean,
        activeDiscountList: MutableList<ActiveDiscount>?,
    ): BigDecimal {
        var differenceAmount = ZERO
        // don't attempt to apply order level discounts for empty baskets
        if (basket.isNotEmpty()) {
            // Check whether the minimum amount was reached.
            val basketProductsTotal =
                calculateBasketProductsTotal(basket, orderMode, excludeXfmProducts)
            val productTotalAfterDiscounts = basketProductsTotal.add(
                calculatePlasticBagCosts(basket.size, orderMode, unconvertedPlasticBag, basketProductsTotal)
            )

            // Without a minimum amount, an order discount always applies to a non-empty basket.
            if (discount.minimumAmount == null ||
                productTotalAfterDiscounts >= discount.minimumAmount
            ) {
                val discountAmountForOrderTotal =
                    calculateSingleDiscountAmount(discount, productTotalAfterDiscounts)
                differenceAmount = differenceAmount.add(discountAmountForOrderTotal)

                // For showing active discounts on the confirmation view
                // BigDecimal.compareTo() returns -1 = less than, 0 = equals, 1 = greater than
                activeDiscountList?.let {
                    if (discountAmountForOrderTotal.compareTo(ZERO) > 0) {
                        it.add(
                            ActiveDiscount(
                                discount,
                                discountAmountForOrderTotal,
                            )
                        )
                    }
                }
            }
        }
        return differenceAmount
    }

    /**
     * Returns the discount amount of the given discount for the given price
     * (fixed new price, fixed amount or percentage).
     */
    private fun calculateSingleDiscountAmount(
        discount: Discount,
        currentOrderPrice: BigDecimal,
    ): BigDecimal {
        // Only the first set field is used, in this order: fixed new price, then fixed amount,
        // then percentage.
        val price = discount.price
        val amount = discount.amount
        val percentage = discount.percentage

        return when {
            // Fixed new price: the discount is the difference. For example, a 12.00 item with new
            // price 9.00 gives 3.00.
            price != null -> currentOrderPrice.subtract(price)
            // A fixed amount is returned as is, whatever the price it is applied to.
            amount != null -> amount
            percentage != null -> {
                // For example, 15 becomes 0.15, and 20.00 × 0.15 gives 3.0000 before rounding.
                val multiplier = percentage.movePointLeft(2)
                currentOrderPrice.multiply(multiplier).roundAmount()
            }
            else -> ZERO
        }
    }

    fun calculatePlasticBagCosts(
        basketProductCount: Int,
        orderMode: OrderMode,
        unconvertedPlasticBag: PlasticBag?,
        currentOrderPrice: BigDecimal,
    ): BigDecimal {
        var plasticBagCosts = ZERO
        // Without a plastic bag, the cost is zero. Otherwise it is charged only when the bag's
        // delivery method is DELIVERY_AND_PICKUP or equals the order mode.
        unconvertedPlasticBag?.let {
            val plasticbag = BasketProductsConverter.convertAutoAddProduct(unconvertedPlasticBag)
            if (plasticbag.deliveryMethod.toInt() == OrderMode.DELIVERY_AND_PICKUP.type) {
                val bags = plasticbag.getNumberOfBags(currentOrderPrice, basketProductCount)
                plasticBagCosts = plasticbag.getBagsPrice(orderMode, bags)
            } else if (orderMode.type == plasticbag.deliveryMethod.toInt()) {
                val bags = plasticbag.getNumberOfBags(currentOrderPrice, basketProductCount)
                plasticBagCosts = plasticbag.getBagsPrice(orderMode, bags)
            }
        }
        return plasticBagCosts
    }

    fun calculateDeliveryCosts(
        deliveryCostsList: List<DeliveryCostRange>?,
        currentOrderPrice: BigDecimal,
    ): BigDecimal =
        calculateDeliveryCost(deliveryCostsList, currentOrderPrice)?.deliveryCost ?: ZERO

    /**
     * The first matching range wins, so list order matters. A null list gives null, and the
     * callers then charge no delivery cost.
     */
    fun calculateDeliveryCost(
        deliveryCostsList: List<DeliveryCostRange>?,
        currentOrderPrice: BigDecimal,
    ): DeliveryCostRange? {
        deliveryCostsList?.let {
            for (deliveryCostRange in deliveryCostsList) {
                // Free delivery
                if (deliveryCostRange.minimumOrderValue.compareTo(ZERO) == 0 &&
                    deliveryCostRange.maximumOrderValue.compareTo(ZERO) == 0
                ) {
                    return deliveryCostRange
                } else if (deliveryCostRange.minimumOrderValue <= currentOrderPrice &&
                    deliveryCostRange.maximumOrderValue.compareTo(ZERO) == 0
                ) {
                    // No upper limit
                    return deliveryCostRange
                } else if (deliveryCostRange.minimumOrderValue <= currentOrderPrice &&
                    currentOrderPrice < deliveryCostRange.maximumOrderValue
                ) {
                    // Use the cost range that suits the order total.
                    return deliveryCostRange
                }
            }

            return null
        }
        return null
    }

    fun calculateVoucherDiscountAmount(
        voucher: Voucher,
        basket: Basket,
        currentOrderPrice: BigDecimal,
    ): BigDecimal {
        // Below the voucher minimum, or without its required product, the voucher gives zero.
        if (currentOrderPrice >= voucher.minimumAmount) {
            // Check if a required product is in the basket, if nesseccary.
            if (voucher.requiredProductId != null) {
                var requiredProductFound = false
                for (product in basket) {
                    if (product.selectedSize.getSizeid() == voucher.requiredProductId) {
                        requiredProductFound = true
                        break
                    }
                }

                if (!requiredProductFound) {
                    return ZERO
                }
            }

            // Calculate voucher credit.
            val voucherCredit = when (voucher) {
                is DiscountVoucher -> {
                    // The percentage is a Float, so the factor goes through Float before becoming
                    // a BigDecimal. For example, 10 gives 0.1, and 0.1 × 25.00 gives 2.500 before
                    // rounding.
                    val factor = voucher.discountPercentage / 100F
                    val percentageCosts = currentOrderPrice.multiply(factor.toBigDecimal())
                        .roundAmount()
                    voucher.discountAmount + percentageCosts
                }
                is CreditVoucher -> voucher.currentCredit
            }

            // The credit is capped at the current price. A 10.00 credit on an 8.00 order gives
            // 8.00.
            return voucherCredit.min(currentOrderPrice)
        }
        return ZERO
    }

    /**
     * Calculate TakeawayPay discount: the allowance amount, capped at the current order price.
     */
    fun calculateTakeawayPayDiscountAmount(
        allowance: TakeawayPayAllowance,
        currentOrderPrice: BigDecimal,
    ): BigDecimal {
        // The allowance is capped at the current price. An allowance of 10.00 on 6.50 gives 6.50.
        return currentOrderPrice.min(allowance.amount)
    }

    fun calculateTransactionCosts(
        transactionCost: TransactionCost,
        currentOrderPrice: BigDecimal,
    ): BigDecimal {
        return when (transactionCost) {
            is TransactionCost.Percentage -> {
                // Percentage costs are not rounded here. 2.5 on 20.00 gives 0.5000.
                currentOrderPrice.multiply(
                    transactionCost.percentage.movePointLeft(2)
                )
            }
            is TransactionCost.Amount -> {
                // A fixed amount does not depend on the price.
                transactionCost.amount
            }
        }
    }

    /**
     * Returns true, if the minimum order value is reached; otherwise false.
     */
    fun isMinimumOrderValueReached(
        deliveryDetails: DeliveryDetails,
        basket: Basket,
        orderMode: OrderMode,
        discounts: List<DiscountAbstract>,
        plasticBag: PlasticBag?,
    ): Boolean {
        // Get calculated and reduced total price for the basket.
        val discountAmount =
            calculateDiscountAmount(basket, discounts, orderMode, plasticBag, true)
        // Products and discounts are both computed with excluded items left out. No plastic bag or
        // delivery cost is included.
        val basketPrice =
            calculateBasketProductsTotal(basket, orderMode, true)
                .subtract(discountAmount)

        // Outside delivery the limit is zero, so any non-negative basket price reaches it.
        val minimumCostForDelivery = when (orderMode) {
            DELIVERY -> deliveryDetails.minimumOrderCost
            else -> ZERO
        }

        // Basket price must reach the limit.
        return if (basketPrice.compareTo(ZERO) == 0) {
            // Basket price is zero: for delivery, only reached if the basket doesn't contain only xfm products.
            when (orderMode) {
                // A delivery basket priced at zero counts as reaching the minimum, unless it holds
                // only excluded products.
                DELIVERY -> !basket.hasOnlyXfmProducts()
                else -> true
            }
        } else {
            // Some price in the basket, check if it reaches the limit
            basketPrice >= minimumCostForDelivery
        }
    }

    /**
     * Calculates the order total used for tracking (products minus discounts and voucher)
     * and returns it as a {@link BigDecimal}.
     */
    fun calculateOrderTotalForTracking(
        basket: Basket,
        orderMode: OrderMode,
        discounts: List<DiscountAbstract>,
        plasticBag: PlasticBag?,
        payment: Payment
    ): BigDecimal {
        // The tracking total leaves out plastic bag, delivery costs, allowance and transaction
        // costs, and is not clamped at zero.
        val productTotalAfterDiscount =
            calculateBasketProductsTotal(basket, orderMode, false).subtract(
                calculateDiscountAmount(
                    basket,
                    discounts,
                    orderMode,
                    plasticBag,
                    false,
                )
            )

        return payment.voucher?.let { voucher ->
            val voucherAmount =
                calculateVoucherDiscountAmount(voucher, basket, productTotalAfterDiscount)
            productTotalAfterDiscount.subtract(voucherAmount)
        } ?: productTotalAfterDiscount
    }

    /**
     * Calculates the Voucher discount amount and returns it as a {@link BigDecimal}.
     */
    fun calculateVoucherDiscountAmountForTracking(
        basket: Basket,
        orderMode: OrderMode,
        deliveryDetails: DeliveryDetails?,
        discounts: List<DiscountAbstract>,
        plasticBag: PlasticBag?,
        payment: Payment
    ): BigDecimal {
        // Rebuilds the same subtotal as calculateOrderSubtotal, so the voucher amount matches the
        // one applied in calculateOrderTotal. Without a voucher it returns zero.
        var voucherAmount: BigDecimal? = null
        payment.voucher?.let { voucher ->
            val productTotal = calculateBasketProductsTotal(basket, orderMode, false)

            // Set together total basket price.
            val productTotalBag = productTotal.add(
                calculatePlasticBagCosts(
                    basket.size,
                    orderMode,
                    plasticBag,
                    productTotal,
                )
            )
            // Set together total discounts and substract discounts from total basket price.
            var productTotalAfterDiscount = productTotalBag.subtract(
                calculateDiscountAmount(basket, discounts, orderMode, plasticBag, false)
            )

            if (orderMode == DELIVERY) {
                val deliveryCost = calculateDeliveryCosts(
                    deliveryDetails?.deliveryCostRanges,
                    productTotalAfterDiscount
                )
                productTotalAfterDiscount = productTotalAfterDiscount.add(deliveryCost)
            }

            voucherAmount = calculateVoucherDiscountAmount(
                voucher,
                basket,
                productTotalAfterDiscount
            )
        }
        return voucherAmount ?: ZERO
    }
}
