/*
 * Declares no members of its own and only extends AccordionKt under this name.
 */
package app.analytics.tracking

import tls.AccordionKt

interface AnalyticsContextBase :
    AccordionKt
