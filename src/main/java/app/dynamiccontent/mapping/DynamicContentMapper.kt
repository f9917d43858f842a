/*
 * Converts a network DynamicContentResponse into the app's DynamicContent model. mapResponse is
 * the only public entry point: it copies the id, then maps meta and template fields independently,
 * so a response can yield voucher meta with no template, or a template with NoneMeta. Action
 * details recurse through onSuccessAction chains, and enum helpers translate themes, action types
 * and voucher states one to one. The class holds no fields, so a single instance can serve any
 * number of calls.
 */
package app.dynamiccontent.mapping

import com.privomex.dynamiccontent.api.network.Action
import com.privomex.dynamiccontent.api.network.ActionDetails
import com.privomex.dynamiccontent.api.network.ActionType
import com.privomex.dynamiccontent.api.network.ActionValue
import com.privomex.dynamiccontent.api.network.DynamicContentFields
import com.privomex.dynamiccontent.api.network.DynamicContentMetaType
import com.privomex.dynamiccontent.api.network.DynamicContentResponse
import com.privomex.dynamiccontent.api.network.HeaderImage
import com.privomex.dynamiccontent.api.network.TemplateId
import com.privomex.dynamiccontent.api.network.Theme
import com.privomex.dynamiccontent.api.network.VoucherProgramMeta
import com.privomex.dynamiccontent.api.network.VoucherProgramMetaState
import dynamiccontent.model.ActionTarget
import dynamiccontent.model.DialogAction
import dynamiccontent.model.DialogActionDetails
import dynamiccontent.model.DialogImage
import dynamiccontent.model.DialogTheme
import dynamiccontent.model.DynamicContent
import dynamiccontent.model.DynamicContentMeta
import dynamiccontent.model.DynamicContentValue
import dynamiccontent.model.VoucherState

internal class DynamicContentMapper {

    /**
     * primaryAction and secondaryAction both pass through here. The text is copied unchanged, and
     * only the details are converted.
     */
    private fun mapAction(action: Action): DialogAction {
        return with(action) {
            DialogAction(
                text = text,
                actionDetails = mapActionDetails(actionDetails),
            )
        }
    }

    /**
     * Produces a string for each action type. REQUEST_CONTENT maps to requestContentV1, so the
     * strings do not simply follow the constant names. The when has no else branch, so a new
     * ActionType constant will not compile until it is added here and in mapActionTarget.
     */
    private fun actionTypeToString(actionType: ActionType): String {
        return when (actionType) {
            ActionType.AUTHENTICATE_V1 -> "authenticateV1"
            ActionType.CLAIM_VOUCHER_V1 -> "claimVoucherV1"
            ActionType.UNIVERSAL_LINK -> "universalLink"
            ActionType.REQUEST_CONTENT -> "requestContentV1"
            ActionType.CLOSE -> "close"
            ActionType.UNKNOWN -> "unknown"
        }
    }

    /**
     * The target carries the payload the action needs. CLAIM_VOUCHER_V1 needs a voucherProgramId
     * and UNIVERSAL_LINK needs a url; if the value or that field is null, the result is NoAction.
     * For example, UNIVERSAL_LINK with a null value gives NoAction, while mapActionDetails still
     * reports the actionType as universalLink.
     */
    private fun mapActionTarget(
        actionType: ActionType,
        actionValue: ActionValue?
    ): ActionTarget {
        return when (actionType) {
            ActionType.AUTHENTICATE_V1 -> ActionTarget.AuthenticateAction
            ActionType.CLAIM_VOUCHER_V1 -> actionValue?.voucherProgramId?.let { ActionTarget.ClaimVoucherAction(it) } ?: ActionTarget.NoAction
            ActionType.UNIVERSAL_LINK -> actionValue?.url?.let { ActionTarget.UniversalLinkAction(it) } ?: ActionTarget.NoAction
            ActionType.REQUEST_CONTENT,
            ActionType.CLOSE,
            ActionType.UNKNOWN -> ActionTarget.NoAction
        }
    }

    /**
     * Recurses through onSuccessAction and stops at the first null. A chain of three nested
     * details therefore yields three nested DialogActionDetails. The actionType string and the
     * target are both derived from the same type field.
     */
    private fun mapActionDetails(actionDetails: ActionDetails): DialogActionDetails {
        return with(actionDetails) {
            DialogActionDetails(
                actionType = actionTypeToString(actionDetails.type),
                value = mapActionTarget(
                    actionDetails.type,
                    actionDetails.value
                ),
                onSuccessAction = actionDetails.onSuccessAction?.let(::mapActionDetails)
            )
        }

    }

    private fun mapHeaderImage(networkHeaderImage: HeaderImage): DialogImage {
        return with(networkHeaderImage) {
            DialogImage(
                url = url,
                contentDescription = altText
            )
        }
    }

    /**
     * VoucherProgramMeta is produced only when metaType is VOUCHER_PROGRAM and meta is non-null. A
     * null meta, or any other metaType even with meta present, gives NoneMeta.
     */
    private fun mapVoucherMeta(metaType: DynamicContentMetaType, meta: VoucherProgramMeta?): DynamicContentMeta {
        return when {
            meta == null -> DynamicContentMeta.NoneMeta
            else -> with(meta) {
                when (metaType) {
                    DynamicContentMetaType.VOUCHER_PROGRAM -> DynamicContentMeta.VoucherProgramMeta(
                        voucherProgramId = voucherProgramId,
                        state = mapVoucherState(state)
                    )
                    else -> DynamicContentMeta.NoneMeta
                }
            }
        }
    }

    /**
     * Translates themes one to one. Because the when has no else branch, a Theme constant without
     * a matching line here stops the build.
     */
    private fun mapTheme(theme: Theme): DialogTheme {
        return when (theme) {
            Theme.DEFAULT -> DialogTheme.DEFAULT
            Theme.ORANGE_SUBTLE -> DialogTheme.ORANGE_SUBTLE
            Theme.CUPCAKE -> DialogTheme.CUPCAKE
            Theme.CUPCAKE_SUBTLE -> DialogTheme.CUPCAKE_SUBTLE
            Theme.BERRY -> DialogTheme.BERRY
            Theme.BERRY_SUBTLE -> DialogTheme.BERRY_SUBTLE
            Theme.TURMERIC -> DialogTheme.TURMERIC
            Theme.TURMERIC_SUBTLE -> DialogTheme.TURMERIC_SUBTLE
            Theme.AUBERGINE -> DialogTheme.AUBERGINE
            Theme.AUBERGINE_SUBTLE -> DialogTheme.AUBERGINE_SUBTLE
            Theme.LATTE -> DialogTheme.LATTE
            Theme.LATTE_SUBTLE -> DialogTheme.LATTE_SUBTLE
        }
    }

    /**
     * A null fields object gives NoTemplate whatever the templateId. The inner when has no else
     * branch, so it compiles only while POPUP_V1 covers every TemplateId, and a new template id
     * needs its own branch. templateId is stored by its constant name, so POPUP_V1 becomes the
     * string POPUP_V1, and popupDismissable feeds isDismissableOutside.
     */
    private fun mapTemplateFields(templateId: TemplateId, fields: DynamicContentFields?): DynamicContentValue {
        return when {
            fields == null -> DynamicContentValue.NoTemplate
            else -> {
                when (templateId) {
                    TemplateId.POPUP_V1 -> with(fields) {
                            DynamicContentValue.DialogTemplate(
                                templateId = templateId.name,
                                headerImage = mapHeaderImage(headerImage),
                                title = title,
                                body = body,
                                primaryAction = mapAction(primaryAction),
                                secondaryAction = secondaryAction?.let(::mapAction),
                                theme = mapTheme(theme),
                                isDismissableOutside = popupDismissable
                            )
                        }
                }
            }
        }
    }

    /**
     * Maps each voucher state to the model state of the same name. Like the other enum helpers, it
     * must be extended whenever VoucherProgramMetaState gains a constant.
     */
    private fun mapVoucherState(state: VoucherProgramMetaState): VoucherState {
        return when (state) {
            VoucherProgramMetaState.PENDING -> VoucherState.PENDING
            VoucherProgramMetaState.REDEEM -> VoucherState.REDEEM
            VoucherProgramMetaState.PROGRAM_EXPIRED -> VoucherState.PROGRAM_EXPIRED
            VoucherProgramMetaState.USER_NOT_ELIGIBLE -> VoucherState.USER_NOT_ELIGIBLE
            VoucherProgramMetaState.VOUCHER_REDEEMED -> VoucherState.VOUCHER_REDEEMED
            VoucherProgramMetaState.PROGRAM_QUOTA_REACHED -> VoucherState.PROGRAM_QUOTA_REACHED
            VoucherProgramMetaState.UNAUTHORISED -> VoucherState.UNAUTHORISED
            VoucherProgramMetaState.ERROR -> VoucherState.ERROR
        }
    }

    fun mapResponse(dynamicContentResponse: DynamicContentResponse): DynamicContent {
        return with(dynamicContentResponse) {
            DynamicContent(
                id = id,
                meta = mapVoucherMeta(metaType, meta),
                value = mapTemplateFields(templateId, fields)
            )
        }
    }
}
