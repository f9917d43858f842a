/*
 * Builds a fixed sample of item-selection data for a complaint about an order, so previews can
 * render without a live source. createSampleTorroZa assembles a DisplayTorroZaItemSelectionData
 * from literal strings and a nested tree of Item values, and TorroZaSelectionSingletons turns its
 * items into the list UI model. Nothing is cached or shared, and every call builds new objects.
 */
package app.torroza.selection

import app.helpcontext.model.DisplayTorroZaItemSelectionData
import app.helpcontext.model.Item
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Returns a new instance on every call. The top level holds four items: a complex item with no
 * sub-items, two meals that each carry three sub-items, and one plain item. Only the nugget meal's
 * sub-items have non-empty prices, and only its first sub-item sets assumedQuantity, to 6, so
 * previews show both priced and unpriced rows.
 */
fun createSampleTorroZa(): DisplayTorroZaItemSelectionData {
    // Arguments are positional, so their order must match the constructor of
    // DisplayTorroZaItemSelectionData. The item list becomes an immutable list, and the trailing
    // collections are empty persistent ones. Each sub-item id begins with its parent's id plus a
    // suffix: the meal i1-1cc61a51-... has children ending in r1-... and r2-..., and its first
    // child repeats the parent id twice. The first top-level id also begins with the id of the
    // last top-level item.
    return DisplayTorroZaItemSelectionData(
        null,
        "My food was missing",
        "I'm unhappy with my order",
        listOf("Tell us what was spilt or crushed when you got it").toImmutableList(),
        listOf(
            Item(
                id = "i3-65229561-b50b-5073-9fd5-ee8edcfea5b1r1-e99ffdf6-9f4c-57b8-a726-f7069cf20d03",
                name = "Happy Meal\u00ae Toy",
                price = "",
                assumedQuantity = null,
                isComplexItem = true,
                description = "",
                null,
                _subItems = emptyList()
            ),
            Item(
                id = "i1-1cc61a51-56e5-554c-8854-34a238d7ade6",
                name = "Large McCrispy\u00ae Meal",
                price = "",
                assumedQuantity = null,
                isComplexItem = false,
                description = "No McCrispy Mayo,No Lettuce (Iceberg),Large Fries,Large Oasis\u00ae",
                null,
                _subItems = listOf(
                    Item(
                        id = "i1-1cc61a51-56e5-554c-8854-34a238d7ade6i1-1cc61a51-56e5-554c-8854-34a238d7ade6",
                        name = "McCrispy\u00ae",
                        price = "",
                        assumedQuantity = null,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    ),
                    Item(
                        id = "i1-1cc61a51-56e5-554c-8854-34a238d7ade6r1-7419067e-a677-554a-8689-f850e5549dd5",
                        name = "Large Fries",
                        price = "",
                        assumedQuantity = null,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    ),
                    Item(
                        id = "i1-1cc61a51-56e5-554c-8854-34a238d7ade6r2-a37e1461-0c3b-5d76-883a-0967db102499",
                        name = "Large Oasis\u00ae",
                        price = "",
                        assumedQuantity = null,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    )
                )
            ),
            Item(
                id = "i2-f965d224-9f0e-5b39-b171-1a3069abf258",
                name = "6pcs of Chicken Nuggets Meal",
                price = "",
                assumedQuantity = null,
                isComplexItem = false,
                description = "6 pieces of Tasty chicken nuggets",
                null,
                _subItems = listOf(
                    Item(
                        id = "i2-f965d224-9f0e-5b39-b171-1a3069abf258i2-f965d224-9f0e-5b39-b171-1a3069abf258",
                        name = "6 pieces of Tasty chicken nuggets",
                        price = "\u00a35.99",
                        assumedQuantity = 6,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    ),
                    Item(
                        id = "i2-f965d224-9f0e-5b39-b171-1a3069abf258r1-e9f5a9c0-9cea-5b04-b249-854166b601e4",
                        name = "Medium Fries",
                        price = "\u00a33.99",
                        assumedQuantity = null,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    ),
                    Item(
                        id = "i2-f965d224-9f0e-5b39-b171-1a3069abf258r2-eb3668b6-39ef-50cd-bfa7-c18b5e873039",
                        name = "Medium Strawberry Milkshake",
                        price = "\u00a32.99",
                        assumedQuantity = null,
                        isComplexItem = false,
                        description = null,
                        null,
                        _subItems = emptyList()
                    )
                )
            ),
            Item(
                id = "i3-65229561-b50b-5073-9fd5-ee8edcfea5b1",
                name = "4 Chicken McNuggets\u00ae",
                price = "",
                assumedQuantity = null,
                isComplexItem = false,
                description = "",
                null,
                _subItems = emptyList()
            )
        ).toImmutableList(),
        persistentListOf(),
        null,
        null,
        persistentListOf(),
        persistentMapOf()
    )
}
