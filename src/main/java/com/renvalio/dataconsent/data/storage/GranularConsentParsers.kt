/*
 * Lenient parsers for stored strings: a null or unparseable date falls back to today, and a null
 * or unknown status falls back to ConsentStatus.DISABLED.
 */
package com.renvalio.dataconsent.data.storage

import consent.ConsentStatus
import java.time.LocalDate

internal fun String?.parseLocalDate(): LocalDate =
    this?.let { value ->
        runCatching { LocalDate.parse(value) }.getOrNull()
    } ?: LocalDate.now()

internal fun String?.parseConsentStatus(): ConsentStatus =
    this?.let { value ->
        runCatching { ConsentStatus.valueOf(value) }.getOrNull()
    } ?: ConsentStatus.DISABLED
