/*
 * Width and height pair; square() puts one value in both.
 */
package app.image

data class DimensionFixed(val width: Int, val height: Int) {
    companion object {
        fun square(dimension: Int): DimensionFixed {
            return DimensionFixed(dimension, dimension)
        }
    }
}
