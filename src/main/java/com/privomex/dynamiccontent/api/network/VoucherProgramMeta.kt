package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

/**
 * Meta data of a voucher program.
 *
 * @property voucherProgramId The id of the voucher program.
 * @property state The current state of this voucher program.
 */
@Serializable
data class VoucherProgramMeta(
    val voucherProgramId: String,
    val state: VoucherProgramMetaState,
)
