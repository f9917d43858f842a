/*
 * Converts between lev and euro at a fixed rate of 1.95583 lev per euro.
 */
package currency

fun Double.eurFromLev(): Double = this / 1.95583
fun Double.levFromEur(): Double = this * 1.95583
