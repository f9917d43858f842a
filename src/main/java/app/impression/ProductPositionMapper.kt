package app.impression

import app.placement.ProductPosition
import remoteconfig.fold
import remoteconfig.some
import fp.Option

/**
 * default() is called even when a position exists, because it is the first argument to fold.
 */
fun mapProductPosition(
    productPosition: Option<ProductPosition>,
    default: () -> Option<Int>
): Option<Int> = productPosition.fold(default()) { pos ->
        pos.value.some()
    }
