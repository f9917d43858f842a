/*
 * Returns the product position's value when present, else default(); default() is called before
 * fold runs, so it runs even when a position exists.
 */
package app.impression

import app.placement.ProductPosition
import fp.fold
import fp.some
import functional.types.Option2 as Option

fun mapProductPosition(
    productPosition: Option<ProductPosition>,
    default: () -> Option<Int>
): Option<Int> = productPosition.fold(default()) { pos ->
        pos.value.some()
    }
