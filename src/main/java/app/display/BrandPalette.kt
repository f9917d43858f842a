/*
 * Enumerates eleven named palette options, whose ordinals follow their declared order.
 */
package app.display

enum class BrandPalette {
    Aubergine,
    Berry,
    Charcoal,
    Cupcake,
    Mozzarella,
    Turmeric,
    White,
    Prime,
    Latte,
    BriroTix,
    Orange,
}
