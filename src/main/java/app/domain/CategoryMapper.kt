/*
 * Converts a domain item into a category item.
 */
package app.domain

fun DomainItem.toCategoryItem(category: Category?): CategoryItem {
    return CategoryItem(
        variationId = variations.first().id,
        price = minPrice,
        category = category,
        itemName = name
    )
}
