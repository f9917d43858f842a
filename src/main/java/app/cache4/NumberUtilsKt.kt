/*
 * Returns true when the number's toString is exactly 13 characters, counting signs and decimal
 * points.
 */
package app.cache4

private fun Number.stringLength(): Int = toString().length

fun Number.hasThirteenDigits(): Boolean = stringLength() == 13
