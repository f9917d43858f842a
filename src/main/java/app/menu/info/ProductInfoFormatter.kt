/*
 * Assembles the one-line product info summary by running each requested section through its own
 * formatter. The non-blank results are joined with a bullet. Sections are sorted by
 * InfoSection.position, so the order the caller passes them in has no effect, but duplicates in
 * required are kept and repeat their text. Deposit is resolved from UiText here using the given
 * resources. Calories come from a separate argument rather than initialProductInformation.
 */
package app.menu.info

import android.content.res.Resources
import java.lang.Deprecated
import app.basket.display.CaloriesAndServings
import app.linkify.TextResolver
import app.menu.InitialProductInformation

@Deprecated
class ProductInfoFormatter(
    private val abvFormatter: AbvFormatter,
    private val netVolumeFormatter: NetVolumeFormatter,
    private val netWeightFormatter: NetWeightFormatter,
    private val pricePerUnitFormatter: PricePerUnitFormatter,
    private val caloriesAndServingsFormatter: CaloriesAndServingsFormatter,
    private val caffeineFormatter: CaffeineFormatter,
    private val depositFormatter: DepositFormatter,
) {
    private class PositionComparator : Comparator<InfoSection> {
        override fun compare(a: InfoSection?, b: InfoSection?) = compareValues(a?.position, b?.position)
    }

    fun format(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: CaloriesAndServings,
        resources: Resources,
        required: List<InfoSection> = InfoSection.values().toList()
    ): String =
        required
            .sortedWith(PositionComparator())
            .map {
                when (it) {
                    // A null initialProductInformation passes null to each formatter, which then
                    // returns empty text.
                    InfoSection.Deposit -> TextResolver.resolve(depositFormatter.format(initialProductInformation?.deposit), resources)
                    InfoSection.Abv -> abvFormatter.format(initialProductInformation?.abv, resources)
                    InfoSection.NetVolume -> netVolumeFormatter.format(initialProductInformation?.netVolume, resources)
                    InfoSection.NetWeight -> netWeightFormatter.format(initialProductInformation?.netWeight, resources)
                    InfoSection.PricePerUnit -> pricePerUnitFormatter.format(initialProductInformation?.pricePerUnit, resources)
                    InfoSection.CaloriesAndServings -> caloriesAndServingsFormatter.format(caloriesAndServings, resources)
                    InfoSection.Caffeine -> caffeineFormatter.format(initialProductInformation?.caffeine, resources)
                }
            }
            .filter { it.isNotBlank() }
            .joinToString(" • ")
}
