/*
 * Builds the analytics context objects for an API call, a UI component, a dynamic content item, an
 * error and a voucher program. Each factory passes its arguments to the model constructor in
 * order. The extension functions at the bottom convert this package's enums to the model's nested
 * enum types. Nullable enum inputs map to null rather than failing, so callers can leave optional
 * fields out. Only the conversation id varies in the API context.
 */
package dynamiccontent

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextComponentV1_0_2
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.growth.ContextDynamicContentV1_0_0
import com.privomex.analytics.model.cust.growth.ContextVoucherProgramV1_0_0

/**
 * The second field is a fixed service name, so every API context built here carries the same name
 * and differs only by conversation id.
 */
fun createApiContext(conversationId: String) = ContextApiV1_0_0(
    conversationId,
    "dynamicContentServiceAPI"
)

/**
 * Component id and position default to null, so a context can name a component by name and type
 * alone.
 */
fun createComponentContext(
    componentName: String,
    componentType: ComponentType,
    componentId: String? = null,
    componentPosition: Int? = null
) = ContextComponentV1_0_2(
    componentName,
    componentType.toContextComponentType(),
    componentId,
    componentPosition
)

fun createDynamicContentContext(
    dynamicContentId: String,
    dynamicContentTemplateId: String? = null,
    dynamicContentActionType: DynamicContentActionType? = null,
    dynamicContentActionTargetType: String? = null,
    dynamicContentTrigger: String? = null
) = ContextDynamicContentV1_0_0(
    dynamicContentId,
    dynamicContentTemplateId,
    dynamicContentActionType.toContextActionType(),
    dynamicContentActionTargetType?.let {
        // A non-null target type becomes a one-element list, while null skips the let block
        // entirely. The field is then null rather than an empty list; for example "button" gives a
        // list of one entry and null gives null.
        listOf(
            ContextDynamicContentV1_0_0.ActionTargetTyp(it)
        )
    },
    dynamicContentTrigger
)

fun createErrorContext(
    errorMessage: String,
    errorCode: String?
) = ContextErrorV1_0_0(
    errorMessage,
    errorCode
)

/**
 * Use policy defaults to null here, while the tracker's methods default it to SINGLE.
 */
fun createVoucherProgramContext(
    voucherProgramId: String,
    voucherProgramState: String? = null,
    voucherProgramUsePolicy: VoucherUsePolicy? = null
) = ContextVoucherProgramV1_0_0(
    voucherProgramId,
    voucherProgramState,
    voucherProgramUsePolicy.toContextUsePolicy()
)

/**
 * The when covers every constant without an else branch, so adding a ComponentType constant
 * without a matching branch here stops compilation.
 */
fun ComponentType.toContextComponentType() = when (this) {
    ComponentType.ALERT -> ContextComponentV1_0_2.Type.ALERT
    ComponentType.BANNER -> ContextComponentV1_0_2.Type.BANNER
    ComponentType.DIALOG -> ContextComponentV1_0_2.Type.DIALOG
    ComponentType.FORM -> ContextComponentV1_0_2.Type.FORM
    ComponentType.LIST -> ContextComponentV1_0_2.Type.LIST
    ComponentType.HEADER -> ContextComponentV1_0_2.Type.HEADER
    ComponentType.FOOTER -> ContextComponentV1_0_2.Type.FOOTER
    ComponentType.BREADCRUMB -> ContextComponentV1_0_2.Type.BREADCRUMB
    ComponentType.CAROUSEL -> ContextComponentV1_0_2.Type.CAROUSEL
    ComponentType.MAP -> ContextComponentV1_0_2.Type.MAP
    ComponentType.BASKET -> ContextComponentV1_0_2.Type.BASKET
    ComponentType.TOGGLE -> ContextComponentV1_0_2.Type.TOGGLE
    ComponentType.MENU -> ContextComponentV1_0_2.Type.MENU
    ComponentType.TAB -> ContextComponentV1_0_2.Type.TAB
    ComponentType.SIDEBAR -> ContextComponentV1_0_2.Type.SIDEBAR
    ComponentType.BUTTON -> ContextComponentV1_0_2.Type.BUTTON
    ComponentType.SEARCHBAR -> ContextComponentV1_0_2.Type.SEARCHBAR
}

/**
 * A null receiver yields null, which is why the factory can pass an omitted action type straight
 * through. Every other constant maps to the model constant of the same name.
 */
fun DynamicContentActionType?.toContextActionType() = when (this) {
    null -> null
    DynamicContentActionType.PRIMARY_CTA -> ContextDynamicContentV1_0_0.ActionType.PRIMARY_CTA
    DynamicContentActionType.SECONDARY_CTA -> ContextDynamicContentV1_0_0.ActionType.SECONDARY_CTA
    DynamicContentActionType.BACKDROPCLICK -> ContextDynamicContentV1_0_0.ActionType.BACKDROPCLICK
}

/**
 * Null passes through as null, and each policy maps to the model's constant of the same name.
 */
fun VoucherUsePolicy?.toContextUsePolicy() = when (this) {
    null -> null
    VoucherUsePolicy.SINGLE -> ContextVoucherProgramV1_0_0.Use_policy.SINGLE
    VoucherUsePolicy.MULTI -> ContextVoucherProgramV1_0_0.Use_policy.MULTI
    VoucherUsePolicy.SEQUENTIAL -> ContextVoucherProgramV1_0_0.Use_policy.SEQUENTIAL
}
