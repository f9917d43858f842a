/*
 * Serializable error entry that pairs an error code with its description, both non-null strings.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Errors(
  val errorCode: String,
  val description: String
)
