/*
 * Defines the analytics event sent when dynamic content is dismissed. The contexts are built once,
 * when the object is constructed. They go to SimpleEvent as one ordered list, together with the
 * Snowplow Iglu schema URI and the owning team. The list holds API, dynamic content with the
 * action type, component and, when it applies, voucher program.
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

/**
 * As a data class, copy() runs the superclass constructor call again, so a copied event gets a
 * context list rebuilt from its new values.
 */
public data class DynamicContentDismiss(val conversationId:String,
                                        val dynamicContentId:String,
                                        val dynamicContentTemplateId:String,
                                        val voucherProgramId:String?,
                                        val voucherProgramState:String?,
                                        val metaType: MetaType,
                                        val dynamicContentActionType: DynamicContentActionType,
                                        val voucherProgramUsePolicy: VoucherUsePolicy?,
                                        val componentType:ComponentType): SimpleEvent(
    "iglu:jet.cust.growth/dynamicContent_dismiss/jsonschema/1-0-0",
    Team.HoneyBadgers,
    buildList {
        /**
         * Contexts are added in a fixed order: conversation API context first, then dynamic
         * content, component and voucher program.
         */
        add(createApiContext(conversationId))
        add(createDynamicContentContext(dynamicContentId = dynamicContentId, dynamicContentTemplateId = dynamicContentTemplateId, dynamicContentActionType = dynamicContentActionType))
        /**
         * The component name joins the meta type's type string and the template id with an
         * underscore, so a type string of A and template id 7 give A_7.
         */
        add(createComponentContext(componentType = componentType,componentName = "${metaType.type}_$dynamicContentTemplateId"))
        /**
         * The voucher context is added only for VOUCHER_PROGRAM with a non-null id. Any other case
         * leaves three contexts, and state and use policy are passed through even when null.
         */
        if (metaType == MetaType.VOUCHER_PROGRAM) {
            voucherProgramId?.let { vpId ->
                add(createVoucherProgramContext(vpId, voucherProgramState, voucherProgramUsePolicy))
            }
        }
    }
)
