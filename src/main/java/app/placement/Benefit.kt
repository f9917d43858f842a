/*
 * Names two benefit kinds: unlimited free delivery and UNKNOWN.
 */
package app.placement

enum class Benefit { UNLIMITED_FREE_DELIVERY, UNKNOWN }
