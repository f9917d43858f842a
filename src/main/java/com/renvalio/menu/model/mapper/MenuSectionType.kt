package com.renvalio.menu.model.mapper

/**
 * Kinds of menu sections, each with a fixed stableId from 1 to 12 that does not change if entries
 * are reordered.
 */
enum class MenuSectionType(val stableId: Long) {
    Header(1),
    MissingItemReminder(2),
    VariationHeader(3),
    FreeItemHeader(4),
    SingleFreeItemHeader(5),
    DietaryInfo(6),
    ProductDetailsHeader(7),
    ProductDetailsDisclaimer(8),
    CustomerNotes(9),
    Customizations(10),
    ProductDetailsEnergyProductSheet(11),
    ItemRecommendationsCarousel(12)
}
