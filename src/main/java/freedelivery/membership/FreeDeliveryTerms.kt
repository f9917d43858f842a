/*
 * Holds the fallback period, ninety days, used for purchasable offers.
 */
package freedelivery.membership

import java.time.Period

val defaultPeriod = Period.parse("P90D")
