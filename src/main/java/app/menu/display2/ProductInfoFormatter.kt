/*
 * Assembles the ordered list of product info lines. It sorts the requested sections by position
 * and hands each one to its formatter. Each section adds one nullable entry except
 * CaloriesAndServings, which adds two. With the default of all sections the result therefore has
 * one more entry than there are sections, and nulls stay in place for hidden or missing data.
 */
package app.menu.display2

import app.basket.display.CaloriesAndServings
import app.linkify.UiText
import app.menu.InitialProductInformation
import app.menu.info.InfoSection

class ProductInfoFormatter(
    private val abvFormatter: AbvFormatter,
    private val netVolumeFormatter: MenuNetVolumeMapper,
    private val netWeightFormatter: MenuNetWeightMapper,
    private val pricePerUnitFormatter: MenuPricePerUnitMapper,
    private val caloriesAndServingsFormatter: CaloriesAndServingsFormatter,
    private val caffeineFormatter: CaffeineFormatter,
    private val depositFormatter: DepositFormatter
) {
    /**
     * required defaults to every InfoSection entry. A section listed twice is formatted twice, and
     * an empty list gives an empty result.
     */
    fun format(
        initialProductInformation: InitialProductInformation?,
        caloriesAndServings: CaloriesAndServings,
        required: List<InfoSection> = InfoSection.entries
    ): List<UiText?> {
        // sortedWith is a stable sort, so sections with equal position keep their order from
        // required.
        return required
            .sortedWith(PositionComparator())
            .fold(mutableListOf()) { acc: MutableList<UiText?>, infoType: InfoSection ->
                when (infoType) {
                    // When initialProductInformation is null, the safe call passes null on. The
                    // Abv, Caffeine and Deposit formatters turn that into a null entry.
                    InfoSection.Abv ->
                        acc.add(
                            abvFormatter.format(
                                initialProductInformation?.abv
                            )
                        )

                    InfoSection.NetVolume ->
                        acc.add(
                            netVolumeFormatter.toDisplay(
                                initialProductInformation?.netVolume
                            )
                        )

                    InfoSection.NetWeight ->
                        acc.add(
                            netWeightFormatter.toDisplay(
                                initialProductInformation?.netWeight
                            )
                        )

                    InfoSection.PricePerUnit ->
                        acc.add(
                            pricePerUnitFormatter.toDisplay(
                                initialProductInformation?.pricePerUnit
                            )
                        )

                    // addAll appends the calories and servings entries, nulls included, so this
                    // section always takes two slots.
                    InfoSection.CaloriesAndServings ->
                        acc.addAll(
                            caloriesAndServingsFormatter.format(
                                caloriesAndServings
                            )
                        )

                    InfoSection.Caffeine ->
                        acc.add(
                            caffeineFormatter.format(
                                initialProductInformation?.caffeine
                            )
                        )

                    InfoSection.Deposit ->
                        acc.add(
                            depositFormatter.format(
                                initialProductInformation?.deposit
                            )
                        )
                }
                // The lambda must return the accumulator for the next fold step. toList then
                // copies the result into a read-only list.
                acc
            }
            .toList()
    }
}
