/*
 * Defines the event sent when dynamic content is shown. It builds an ordered context list of API,
 * dynamic content, component and an optional voucher program context. That list goes to
 * SimpleEvent with the impression schema URI and the team.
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

public data class DynamicContentImpression(val conversationId: String,
                                           val dynamicContentId: String,
                                           val dynamicContentTemplateId: String,
                                           val voucherProgramId:String?,
                                           val voucherProgramState:String?,
                                           val metaType: MetaType,
                                           val voucherProgramUsePolicy: VoucherUsePolicy?,
                                           val componentType: ComponentType): SimpleEvent(
    "iglu:jet.cust.growth/dynamicContent_impression/jsonschema/1-0-0",
    Team.HoneyBadgers,
    buildList {
        add(createApiContext(conversationId))
        /**
         * No action type is passed here, unlike the dismiss and select events, so this context
         * carries only the id and template id.
         */
        add(createDynamicContentContext(dynamicContentId = dynamicContentId, dynamicContentTemplateId = dynamicContentTemplateId))
        /**
         * The name is the meta type's type string, an underscore and the template id, such as A_7
         * for type A and template 7.
         */
        add(createComponentContext(componentType = componentType, componentName = "${metaType.type}_$dynamicContentTemplateId"))
        /**
         * A null voucher id, or any meta type other than VOUCHER_PROGRAM, leaves the list at three
         * contexts.
         */
        if (metaType == MetaType.VOUCHER_PROGRAM) {
            voucherProgramId?.let { vpId ->
                add(createVoucherProgramContext(vpId, voucherProgramState, voucherProgramUsePolicy))
            }
        }
    }
)
