/*
 * Declares the feedback backend operations: sending and updating feedback, fetching forms and
 * settings, submitting campaign forms and uploading telemetry. Each one returns a FeedbackCall
 * rather than a direct result.
 */
package app.feedback

import app.feedback.call.FeedbackCall
import org.json.JSONObject

interface FeedbackApi {
    fun sendFeedback(payload: JSONObject): FeedbackCall
    fun getCampaignForm(campaignFormId: String): FeedbackCall
    fun getForm(formId: String): FeedbackCall
    fun getAppForms(appId: String): FeedbackCall
    /**
     * Telemetry is passed as a base64 string, so callers encode it before calling.
     */
    fun sendTelemetry(appId: String, base64TelemetryData: String): FeedbackCall
    fun submitCampaignForm(campaignId: String, payload: JSONObject): FeedbackCall
    fun updateFeedback(feedbackId: String, campaignId: String, body: JSONObject): FeedbackCall
    fun submitCampaignFeedback(campaignId: String, body: JSONObject): FeedbackCall
    fun getFeedbackSettings(): FeedbackCall
}
