/*
 * Turns dynamic content and voucher program moments into growth event objects and hands each one
 * to the injected event tracker. Each method builds one event from its arguments and calls
 * trackEvent once. The class keeps no state beyond the tracker reference, so its methods can be
 * called in any order and repeatedly. Where they are accepted, use policy defaults to SINGLE and
 * component type defaults to DIALOG.
 */
package dynamiccontent

import com.renvalio.analytics.tracker.JetEventTracker
import growth.events.DynamicContentDismiss
import growth.events.DynamicContentImpression
import growth.events.DynamicContentLoad
import growth.events.DynamicContentSelect
import growth.events.DynamicContentTrigger
import growth.events.LoginSelect
import growth.events.VoucherClaimError
import growth.events.VoucherClaimSuccess

/**
 * All events go through this one tracker, so replacing it in tests captures every event the class
 * emits.
 */
class DynamicContentTracker(private val eventTracker: JetEventTracker) {

    // Dismiss
    fun trackDynamicContentAction(
        conversationId: String,
        dynamicContentId: String,
        dynamicContentTemplateId: String,
        voucherProgramId: String?,
        voucherProgramState: String?,
        metaType: MetaType,
        dynamicContentActionType: DynamicContentActionType,
        voucherProgramUsePolicy: VoucherUsePolicy? = VoucherUsePolicy.SINGLE,
        componentType: ComponentType = ComponentType.DIALOG
    ) {
        // Sends a DynamicContentDismiss event, in which the action type says which control closed
        // the content. Voucher id and state may be null when no program is attached.
        eventTracker.trackEvent(
            DynamicContentDismiss(
                conversationId,
                dynamicContentId,
                dynamicContentTemplateId,
                voucherProgramId,
                voucherProgramState,
                metaType,
                dynamicContentActionType,
                voucherProgramUsePolicy,
                componentType))
    }

    // Impression
    fun trackVoucherProgramComponent(
        conversationId: String,
        dynamicContentId: String,
        dynamicContentTemplateId: String,
        voucherProgramId: String?,
        voucherProgramState: String?,
        metaType: MetaType,
        voucherProgramUsePolicy: VoucherUsePolicy? = VoucherUsePolicy.SINGLE,
        componentType: ComponentType = ComponentType.DIALOG
    ) {
        // Sends a DynamicContentImpression event with the same fields as the dismiss event, minus
        // the action type.
        eventTracker.trackEvent(
            DynamicContentImpression(
                conversationId,
                dynamicContentId,
                dynamicContentTemplateId,
                voucherProgramId,
                voucherProgramState,
                metaType,
                voucherProgramUsePolicy,
                componentType))
    }

    // LoadedImpression
    fun trackVoucherProgramLoaded(
        conversationId: String,
        dynamicContentId: String,
        dynamicContentTemplateId: String,
        voucherProgramId: String?,
        voucherProgramState: String?,
        metaType: MetaType
    ) {
        // Sends a DynamicContentLoad event, which takes no use policy or component type, so
        // neither can be reported at load time.
        eventTracker.trackEvent(
            DynamicContentLoad(
                conversationId,
                dynamicContentId,
                dynamicContentTemplateId,
                voucherProgramId,
                voucherProgramState,
                metaType))
    }

    // Click
    fun trackDynamicContentTargetAction(
        conversationId: String,
        dynamicContentId: String,
        dynamicContentTemplateId: String,
        voucherProgramId: String?,
        voucherProgramState: String?,
        metaType: MetaType,
        dynamicContentActionType: DynamicContentActionType,
        dynamicContentActionTargetType: String?,
        voucherProgramUsePolicy: VoucherUsePolicy? = VoucherUsePolicy.SINGLE,
        componentType: ComponentType = ComponentType.DIALOG
    ) {
        // Sends a DynamicContentSelect event, which adds the nullable action target type to the
        // dismiss fields. A null target is passed through as is.
        eventTracker.trackEvent(
            DynamicContentSelect(
                conversationId,
                dynamicContentId,
                dynamicContentTemplateId,
                voucherProgramId,
                voucherProgramState,
                metaType,
                dynamicContentActionType,
                dynamicContentActionTargetType,
                voucherProgramUsePolicy,
                componentType
            )
        )
    }

    // Trigger
    fun trackDynamicContentRendered(dynamicContentId: String) {
        // Sends a DynamicContentTrigger event that carries only the content id, with no
        // conversation id or voucher data.
        eventTracker.trackEvent(DynamicContentTrigger(dynamicContentId))
    }

    fun trackDynamicContentTemplate(
        dynamicContentTemplateId: String,
        metaType: MetaType,
        componentType: ComponentType = ComponentType.DIALOG
    ) {
        // Although the method is named for a template, it sends a LoginSelect event built from the
        // template id, meta type and component type.
        eventTracker.trackEvent(LoginSelect(dynamicContentTemplateId, metaType, componentType))
    }

    // Errors
    fun trackError(
        conversationId: String,
        dynamicContentId:  String,
        voucherProgramId: String,
        voucherProgramState: String?,
        errorMessage: String,
        errorCode: String?,
        voucherProgramUsePolicy: VoucherUsePolicy? = VoucherUsePolicy.SINGLE
    ) {
        // Sends a VoucherClaimError event. Here the voucher program id is non-null, unlike the
        // impression and dismiss methods, so every claim error must name a program; the error code
        // may still be null.
        eventTracker.trackEvent(
            VoucherClaimError(
                conversationId,
                dynamicContentId,
                voucherProgramId,
                voucherProgramState,
                errorMessage,
                errorCode,
                voucherProgramUsePolicy
            )
        )
    }

    fun trackVoucherProgramPolicy(
        conversationId: String,
        dynamicContentId:  String,
        voucherProgramId: String,
        voucherProgramUsePolicy: VoucherUsePolicy? = VoucherUsePolicy.SINGLE
    ) {
        // Sends a VoucherClaimSuccess event, despite the method's name, and includes no voucher
        // state or error fields.
        eventTracker.trackEvent(
            VoucherClaimSuccess(
                conversationId,
                dynamicContentId,
                voucherProgramId,
                voucherProgramUsePolicy
            )
        )
    }
}
