/*
 * Builds six composable preview lambdas, each of which calls PostPurchaseSuccessContent with a
 * fixed response, optional ConsumerData and four String callbacks. They come in pairs: both
 * members of a pair pass the same response and consumer data, and differ only in which set of
 * private handlers they reference. Every handler is an empty body, so any callback the content
 * triggers does nothing.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import com.torrevel.sdk.data.api.models.ConsumerData

/**
 * Preview content for PostPurchaseSuccessContent with different sample responses and consumer data.
 */
object PostPurchaseSuccessPreviews {

    /**
     * Pairs sampleResponse with a named consumer; the four function references bind to the private
     * onMax handlers below.
     */
    val maxPreviewContent: @Composable () -> Unit = {
        val response = sampleResponse
        val data = ConsumerData(firstName = "Max", lastName = "Mustermann")
        PostPurchaseSuccessContent(response, data, ::onMaxFirst, ::onMaxSecond, ::onMaxThird, ::onMaxFourth)
    }
    /**
     * Passes the same response and ConsumerData as maxPreviewContent, so only the handler
     * references set the two apart.
     */
    val maxAltPreviewContent: @Composable () -> Unit = {
        val response = sampleResponse
        val data = ConsumerData(firstName = "Max", lastName = "Mustermann")
        PostPurchaseSuccessContent(response, data, ::onMaxAltFirst, ::onMaxAltSecond, ::onMaxAltThird, ::onMaxAltFourth)
    }

    /**
     * Uses responseBannerAbove rather than sampleResponse, so this pair shows a
     * different response with a named consumer.
     */
    val annaPreviewContent: @Composable () -> Unit = {
        val response = responseBannerAbove
        val data = ConsumerData(firstName = "Anna", lastName = "Schmidt")
        PostPurchaseSuccessContent(response, data, ::onAnnaFirst, ::onAnnaSecond, ::onAnnaThird, ::onAnnaFourth)
    }
    /**
     * Same inputs as annaPreviewContent; only the four handler references differ.
     */
    val annaAltPreviewContent: @Composable () -> Unit = {
        val response = responseBannerAbove
        val data = ConsumerData(firstName = "Anna", lastName = "Schmidt")
        PostPurchaseSuccessContent(response, data, ::onAnnaAltFirst, ::onAnnaAltSecond, ::onAnnaAltThird, ::onAnnaAltFourth)
    }

    // Previews without consumer data
    val noConsumerPreviewContent: @Composable () -> Unit = {
        val response = responseWithoutBanner
        PostPurchaseSuccessContent(response, null, ::onNoConsumerFirst, ::onNoConsumerSecond, ::onNoConsumerThird, ::onNoConsumerFourth)
    }
    /**
     * Same null consumer and response as noConsumerPreviewContent, bound to the Alt handler set.
     */
    val noConsumerAltPreviewContent: @Composable () -> Unit = {
        val response = responseWithoutBanner
        PostPurchaseSuccessContent(response, null, ::onNoConsumerAltFirst, ::onNoConsumerAltSecond, ::onNoConsumerAltThird, ::onNoConsumerAltFourth)
    }

    /**
     * Each handler takes the String argument and discards it, so it only satisfies the callback
     * parameter.
     */
    private fun onNoConsumerAltFirst(it: String) {}

    private fun onNoConsumerAltSecond(it: String) {}

    private fun onNoConsumerAltThird(it: String) {}

    private fun onNoConsumerAltFourth(it: String) {}

    private fun onAnnaFirst(it: String) {}

    private fun onAnnaSecond(it: String) {}

    private fun onAnnaThird(it: String) {}

    private fun onAnnaFourth(it: String) {}

    private fun onMaxFirst(it: String) {}

    private fun onMaxSecond(it: String) {}

    private fun onMaxThird(it: String) {}

    private fun onMaxFourth(it: String) {}

    private fun onMaxAltFirst(it: String) {}

    private fun onMaxAltSecond(it: String) {}

    private fun onMaxAltThird(it: String) {}

    private fun onMaxAltFourth(it: String) {}

    private fun onAnnaAltFirst(it: String) {}

    private fun onAnnaAltSecond(it: String) {}

    private fun onAnnaAltThird(it: String) {}

    private fun onAnnaAltFourth(it: String) {}

    /**
     * Handlers referenced by noConsumerPreviewContent.
     */
    private fun onNoConsumerFirst(it: String) {}

    private fun onNoConsumerSecond(it: String) {}

    private fun onNoConsumerThird(it: String) {}

    private fun onNoConsumerFourth(it: String) {}
}
