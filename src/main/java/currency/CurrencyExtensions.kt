/*
 * Maps a supported currency to the JDK Currency for its ISO code.
 */
package currency

import java.util.Currency

fun ApiCurrency.toJavaCurrency(): Currency {
    return Currency.getInstance(currencyCode)
}
