/*
 * One ApiFault error entry; either field may be absent and then decodes to null.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

@Serializable
data class DynamicContentErrorDetail(
    val description: String? = null,
    val errorCode: String? = null
)
