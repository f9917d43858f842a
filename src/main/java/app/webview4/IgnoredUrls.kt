/*
 * Substrings; request URLs containing any skip the error hooks.
 */
package app.webview4

val ignoredUrls = listOf(
    "tags.tiqcdn",
    "lorrovia",
    "googletagmanager",
)
