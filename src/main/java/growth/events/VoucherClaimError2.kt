/*
 * Defines the voucher claim failure event, which always carries four contexts in order: API,
 * dynamic content by id, voucher program and error. Because the program id is non-null, the
 * voucher context is never skipped. The error message is required, while the error code and the
 * state may be null.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.VoucherUsePolicy
import dynamiccontent.createApiContext
import dynamiccontent.createDynamicContentContext
import dynamiccontent.createErrorContext
import dynamiccontent.createVoucherProgramContext

public data class VoucherClaimError(
    val conversationId:String,
    val dynamicContentId:String,
    val voucherProgramId:String,
    val voucherProgramState:String?,
    val errorMessage:String,
    val errorCode:String?,
    val voucherProgramUsePolicy: VoucherUsePolicy?,
) : SimpleEvent(
    "iglu:jet.cust.growth/voucherClaim_error/jsonschema/1-0-0",
    Team.HoneyBadgers,
    listOf(
        createApiContext(conversationId),
        createDynamicContentContext(dynamicContentId = dynamicContentId),
        createVoucherProgramContext(voucherProgramId, voucherProgramState, voucherProgramUsePolicy),
        createErrorContext(errorMessage, errorCode),
    )
)
