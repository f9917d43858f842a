/*
 * Sealed payload type whose kotlinx serialization goes through DorleNiaDataTypeSerializer.
 */
package com.renvalio.ordersapi.domain.model

import kotlinx.serialization.Serializable

@Serializable(with = DorleNiaDataTypeSerializer::class)
public sealed interface DorleNiaDataTypeResponse
