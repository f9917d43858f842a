/*
 * Describes a product whose fields all have defaults, so a test can build one with no arguments
 * and override only the fields it checks.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import com.privomex.serp.api.api.model.textsearch.DepositType
import com.privomex.serp.api.api.model.textsearch.EnergyUnit
import com.renvalio.serp.screen.model.models.data.EnergyContent
import com.renvalio.serp.screen.model.models.data.Servings

/**
 * numberOfServings and imageUrl are nullable, so tests can pass null to cover the missing-data
 * cases.
 */
internal data class TestProduct(
    val productId: String = "product ID",
    val basePrice: Long = 990L,
    val depositType: DepositType = DepositType.NONE,
    val numberOfServings: Servings? = Servings(2, 5),
    val energyContent: List<EnergyContent> = listOf(
        EnergyContent(EnergyUnit.CALORIE, 1000, 1500)
    ),
    val imageUrl: String? = "image URL",
)
