package app.text3

fun Double.formatDouble(): String {
    // NaN and Infinity have no dot, and scientific notation ends in its exponent, so they are
    // returned unchanged.
    if (this.toString().indexOf(".") < 0 || this.toString().contains("E")) return this.toString()
    // Strips trailing zeros and then a bare trailing dot, so 3.0 becomes "3".
    return this.toString().let {
        it.replace("0*$".toRegex(), "").replace("\\.$".toRegex(), "")
    }
}
