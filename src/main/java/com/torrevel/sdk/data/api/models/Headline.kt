/*
 * Serializable model wrapping a single non-null text string for kotlinx.serialization.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable data class Headline(val text: String)
