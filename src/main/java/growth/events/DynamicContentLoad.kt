/*
 * Defines the event sent when dynamic content loads. It builds the same context sequence as
 * impressions, but fixes two values instead of taking them as arguments: the component type is
 * always DIALOG and the voucher use policy is always SINGLE.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.ComponentType
import dynamiccontent.MetaType
import dynamiccontent.VoucherUsePolicy
import dynamiccontent.createApiContext
import dynamiccontent.createComponentContext
import dynamiccontent.createDynamicContentContext
import dynamiccontent.createVoucherProgramContext

public data class DynamicContentLoad(val conversationId: String,
                                     val dynamicContentId: String,
                                     val dynamicContentTemplateId: String,
                                     val voucherProgramId:String?,
                                     val voucherProgramState:String?,
                                     val metaType: MetaType): SimpleEvent(
    "iglu:jet.cust.growth/dynamicContent_load/jsonschema/1-0-0",
    Team.HoneyBadgers,
    buildList {
        add(createApiContext(conversationId))
        add(createDynamicContentContext(dynamicContentId = dynamicContentId, dynamicContentTemplateId = dynamicContentTemplateId))
        /**
         * Load events can only report the DIALOG component type, because this class has no
         * componentType argument.
         */
        add(createComponentContext(componentType =  ComponentType.DIALOG,componentName = "${metaType.type}_$dynamicContentTemplateId"))
        if (metaType == MetaType.VOUCHER_PROGRAM) {
            // SINGLE is used whatever the program's real policy is, while a null state is still
            // passed through unchanged.
            voucherProgramId?.let { vpId ->
                add(createVoucherProgramContext(vpId, voucherProgramState, VoucherUsePolicy.SINGLE))
            }
        }
    }
)
