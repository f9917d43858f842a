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
 * @param validationType 検証種別
 * @param displayIssues カードの表示上の問題有無
 */
@Serializable
data class ContextBrazeCardV1_0_4 (
    @SerialName("id") val id: String,
    @SerialName("type") val type: String,
    val position: Int? = null,
    val actionType: ActionType? = null,
    val actionPercent: Int? = null,
    val validationType: String? = null,
    val displayIssues: String? = null
): SelfDescribing {
    /**
     * Events from this class are checked against Iglu schema version 1-0-4, so the fields and this
     * URI must change together.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeCard/jsonschema/1-0-4"

    @Serializable
    enum class ActionType {
        /**
         * Serialized as these snake_case strings, not as the constant names.
         */
        @SerialName("primary_cta") PRIMARY_CTA,
        @SerialName("secondary_cta") SECONDARY_CTA,
        @SerialName("dismiss") DISMISS,
        @SerialName("card_click") CARD_CLICK
    }
}
