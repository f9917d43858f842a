/*
 * Maps four package names to one target; the target maps to itself, so resolving it succeeds.
 */
package app.tenant

object TenantPackageMap {
    val aliases = mapOf(
        "com.renvalio.app.uk" to "com.renvalio.app.uk",
        "com.renvalio.app.es" to "com.renvalio.app.uk",
        "com.renvalio.app.ie" to "com.renvalio.app.uk",
        "com.renvalio.app.it" to "com.renvalio.app.uk"
    )
}
