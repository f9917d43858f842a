/*
 * Fixed sample tab lists, one for each ReadOnlyTabList factory: plain labels, labels with badge
 * numbers, and labels with icons.
 */
package com.privomex.pie2.components

import drawables.PieIconIds

internal object SampleFormItems {
    /**
     * Four lists in order: two plain labels, three badged labels with counts 4, 2 and 5, three
     * food icons, and five plain labels. This shows the same factory with both short and longer
     * lists.
     */
    val sections: List<ReadOnlyTabList<out LabelData>> = listOf(
        ReadOnlyTabList.ofLabels(
            LabelData.Label("Operation"),
            LabelData.Label("Notifications")
        ),
        ReadOnlyTabList.ofLabelsWithBadge(
            LabelData.LabelWithBadge("Fist", 4),
            LabelData.LabelWithBadge("Second", 2),
            LabelData.LabelWithBadge("Third", 5)
        ),
        ReadOnlyTabList.ofLabelsWithIcon(
            LabelData.LabelWithIcon("Pizza", PieIconIds.ic_pie_food_pizza),
            LabelData.LabelWithIcon("Sushi", PieIconIds.ic_pie_food_sushi),
            LabelData.LabelWithIcon("Burger", PieIconIds.ic_pie_food_food_filled)
        ),
        ReadOnlyTabList.ofLabels(
            LabelData.Label("Pizza"),
            LabelData.Label("Fish & chips"),
            LabelData.Label("Sushi"),
            LabelData.Label("Burger"),
            LabelData.Label("Burrito")
        )
    )
}
