package com.privomex.analytics.model.care.helpcentre

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextArticleV1_0_0(
    val sectionId: String? = null,
    val articleId: String? = null,
    val themeId: String? = null,
    val sectionNameGlobal: String? = null,
    val articleNameGlobal: String? = null,
    val sectionNameLocal: String? = null,
    val articleNameLocal: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.care.helpcentre/cx_article/jsonschema/1-0-0"
}
