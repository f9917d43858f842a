/*
 * Defines the event sent when a user selects dynamic content. Its context list has the richest
 * dynamic content context of these events, holding both the action type and an optional action
 * target type. That context is followed by component and, when it applies, voucher program
 * contexts, and all of it goes to SimpleEvent with the select schema.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.DynamicContentActionType
import dynamiccontent.ComponentType
import dynamiccontent.MetaType
import dynamiccontent.VoucherUsePolicy
import dynamiccontent.createApiContext
import dynamiccontent.createComponentContext
import dynamiccontent.createDynamicContentContext
import dynamiccontent.createVoucherProgramContext

public data class DynamicContentSelect(val conversationId: String,
                                       val dynamicContentId: String,
                                       val dynamicContentTemplateId: String,
                                       val voucherProgramId: String?,
                                       val voucherProgramState: String?,
                                       val metaType: MetaType,
                                       val dynamicContentActionType: DynamicContentActionType,
                                       val dynamicContentActionTargetType: String?,
                                       val voucherProgramUsePolicy: VoucherUsePolicy?,
                                       val componentType: ComponentType): SimpleEvent(
    "iglu:jet.cust.growth/dynamicContent_select/jsonschema/1-0-0",
    Team.HoneyBadgers,
    buildList {
        add(createApiContext(conversationId))
        /**
         * The target type is a nullable free-form string and is forwarded unchanged, so a null
         * reaches the context builder as null.
         */
        add(createDynamicContentContext(dynamicContentId = dynamicContentId, dynamicContentTemplateId = dynamicContentTemplateId, dynamicContentActionType = dynamicContentActionType, dynamicContentActionTargetType =  dynamicContentActionTargetType))
        /**
         * The component name is built as type string, underscore and template id, so type A with
         * template 7 gives A_7.
         */
        add(createComponentContext(componentType = componentType,componentName = "${metaType.type}_$dynamicContentTemplateId"))
        /**
         * The voucher program context is only attached for VOUCHER_PROGRAM content that has an id;
         * otherwise three contexts remain.
         */
        if (metaType == MetaType.VOUCHER_PROGRAM) {
            voucherProgramId?.let { vpId ->
                add(createVoucherProgramContext(vpId, voucherProgramState, voucherProgramUsePolicy))
            }
        }
    }
)
