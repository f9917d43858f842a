/*
 * Enumerates three CTA outcomes: primary click, secondary click and dismissal.
 */
package app.search

enum class CtaAction {
    PRIMARY_CTA_CLICK,
    SECONDARY_CTA_CLICK,
    DISMISS
}
