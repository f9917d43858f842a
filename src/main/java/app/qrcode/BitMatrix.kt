/*
 * A square grid of set or unset cells, addressed by column and then row.
 */
package app.qrcode

interface BitMatrix {
    fun isSet(column: Int, row: Int): Boolean

    val size: Int
}
