/*
 * Serializable model of one content response: id, template, meta type, voucher program metadata
 * and display fields.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

@Serializable
internal data class DynamicContentResponse(
    val id: String,
    val templateId: TemplateId,
    val metaType: DynamicContentMetaType,
    val meta: VoucherProgramMeta,
    val fields: DynamicContentFields
)
