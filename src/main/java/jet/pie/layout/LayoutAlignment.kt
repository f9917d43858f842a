package jet.pie.layout

/**
 * Alignment options within the layout
 */
internal enum class LayoutAlignment {
    /**
     * Declaration order fixes each entry's ordinal, so reordering changes ordinal and compareTo
     * results.
     */
    Baseline,

    PrimaryHorizontal,

    SecondaryHorizontal,

    PrimaryVertical,

    SecondaryVertical,
}
