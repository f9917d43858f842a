package app.placement

import com.privomex.serp.api.api.model.textsearch.EnergyUnit
import functional.types.Option2

/** An energy content range with its unit. */
data class EnergyContent2(
    val unit: Option2<EnergyUnit>,
    val min: Option2<EnergyMin>,
    val max: Option2<EnergyMax>
)
