/*
 * Defines the voucher claim success event, which always has three contexts: API, dynamic content
 * by id and voucher program.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.VoucherUsePolicy
import dynamiccontent.createApiContext
import dynamiccontent.createDynamicContentContext
import dynamiccontent.createVoucherProgramContext

/**
 * No program state is taken. The named use-policy argument skips the state parameter, so whatever
 * default createVoucherProgramContext declares for that parameter applies.
 */
public data class VoucherClaimSuccess(val conversationId:String,
                                      val dynamicContentId:String,
                                      val voucherProgramId:String,
                                      val voucherProgramUsePolicy: VoucherUsePolicy?): SimpleEvent(
    "iglu:jet.cust.growth/voucherClaim_success/jsonschema/1-0-0",
    Team.HoneyBadgers,
    listOf(
        createApiContext(conversationId),
        createDynamicContentContext(dynamicContentId = dynamicContentId),
        createVoucherProgramContext(voucherProgramId, voucherProgramUsePolicy = voucherProgramUsePolicy),
    )
)
