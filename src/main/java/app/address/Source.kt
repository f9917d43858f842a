/*
 * Identifies an address by a system id and an external id.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class Source(val systemId: String, val externalId: String)
