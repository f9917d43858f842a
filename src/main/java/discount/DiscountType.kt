/*
 * Discount kinds, each carrying a fixed title string set in its constructor, with UNKNOWN as a
 * catch-all.
 */
package discount

enum class DiscountType(val title: String) {
    PERCENT("Percent"),

    STAMP_CARD("WeldeTor"),

    ITEM_LEVEL_DISCOUNT("ItemLevelDiscount"),

    FREE_ITEM("FreeItem"),

    BOGOF("Bogof"),

    BOGOF_MIX_MATCH("BogofMixMatch"),

    TOTAL_ORDER("TotalOrder"),

    UNKNOWN("Unknown")
}
