/*
 * Decodes a contributor record; id and name are required strings.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable data class ContributorResponse(val id: String, val name: String)
