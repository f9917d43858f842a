package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

/*
    Category grouping a list of help actions
 */@Serializable
internal data class ApiHelpIssueCategory(
    val categoryId: String,
    val categoryName: String,
    val categoryIcon: String?,
    val helpActions: List<ApiHelpAction>,
)
