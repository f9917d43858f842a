/*
 * Three fixed product-card variants. Their ordinals follow the declaration order, starting at
 * REGULAR = 0.
 */
package app.display

enum class ProductCardVariant {
    REGULAR,
    REORDER,
    BRAND_LOGO,
}
