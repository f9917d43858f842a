package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Brazeカードオブジェクトの詳細を表す。
 *
 * @param id カードの一意のID
 * @param type カードのタイプ
 * @param position カードの表示順
 * @param actionType カードを操作した種別
 * @param actionPercent アクションのパーセント値
 * @param displayIssues カードの表示上の問題有無
 * @param actionTargetType アクションの遷移先種別
 * @param campaignName キャンペーン名
 */
@Serializable
data class ContextBrazeCardV1_1_0(
    @SerialName("id") val id: String,
    @SerialName("type") val type: String,
    val position: Int? = null,
    val actionType: ActionType? = null,
    val actionPercent: Int? = null,
    val displayIssues: String? = null,
    val actionTargetType: String? = null,
    val campaignName: String? = null
): SelfDescribing {
    /**
     * Version 1-1-0 drops validationType and adds actionTargetType and campaignName, so the URI
     * and the field set must stay in step.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeCard/jsonschema/1-1-0"

    /**
     * Separate type from the 1-0-4 enum, but it uses the same wire strings.
     */
    @Serializable
    enum class ActionType {
        @SerialName("primary_cta") PRIMARY_CTA,
        @SerialName("secondary_cta") SECONDARY_CTA,
        @SerialName("dismiss") DISMISS,
        @SerialName("card_click") CARD_CLICK
    }
}
