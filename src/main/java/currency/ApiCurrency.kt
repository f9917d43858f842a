/*
 * Pairs each supported currency with its ISO code; lookup ignores case and returns null for blank
 * or unknown codes.
 */
package currency

enum class ApiCurrency(val currencyCode: String) {
    LEV("BGN"),
    EUR("EUR");

    companion object {
        fun fromCode(code: String?): ApiCurrency? {
            if (code.isNullOrBlank()) return null
            return entries.firstOrNull { it.currencyCode.equals(code, ignoreCase = true) }
        }
    }
}
