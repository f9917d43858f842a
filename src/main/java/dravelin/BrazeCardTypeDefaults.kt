/*
 * Largest Braze CardType value, or 1 if CardType has no entries.
 */
package dravelin

import com.braze.enums.CardType

var defaultValue: Int =
    CardType.values()
        .maxByOrNull { cardType -> cardType.value }
        ?.value
        ?: 1
