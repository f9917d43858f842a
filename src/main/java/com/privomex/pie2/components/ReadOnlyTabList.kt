/*
 * Wraps a list of tab labels and sends every List read to it. The private constructor means the
 * factories are the only way to build one, and each factory requires at least two tabs, all of one
 * LabelData kind.
 */
package com.privomex.pie2.components

class ReadOnlyTabList<T : LabelData> private constructor(
    private val tabs: List<T>,
) : List<T> by tabs {

    companion object {
        fun ofLabels(first: LabelData.Label, second: LabelData.Label, vararg rest: LabelData.Label): ReadOnlyTabList<LabelData.Label> {
            // The first two arguments come first, then the vararg entries in order; for example,
            // ofLabels(a, b, c) holds a, b, c.
            return ReadOnlyTabList(listOf(first, second) + rest)
        }

        fun ofLabelsWithBadge(first: LabelData.LabelWithBadge, second: LabelData.LabelWithBadge, vararg rest: LabelData.LabelWithBadge): ReadOnlyTabList<LabelData.LabelWithBadge> {
            return ReadOnlyTabList(listOf(first, second) + rest)
        }

        fun ofLabelsWithIcon(first: LabelData.LabelWithIcon, second: LabelData.LabelWithIcon, vararg rest: LabelData.LabelWithIcon): ReadOnlyTabList<LabelData.LabelWithIcon> {
            return ReadOnlyTabList(listOf(first, second) + rest)
        }
    }
}
