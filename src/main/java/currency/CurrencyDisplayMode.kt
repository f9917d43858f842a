/*
 * Chooses whether amounts show in the locale's currency, in lev, in euro, or in both.
 */
package currency

enum class CurrencyDisplayMode {
    Default,
    ShowLev,
    ShowEur,
    ShowLevAndEur
}
