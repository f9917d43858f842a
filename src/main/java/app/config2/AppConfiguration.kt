package app.config2

/**
 * The settings of one market and environment: the service URLs and the client ids and keys the
 * app presents to them. ConfigResolver picks the one for the country and session.
 */
data class AppConfiguration(
    val brand: Brand,
    val networkUrls: NetworkUrls,
    val websiteUrl: String,
    /** Scheme of the app's deep links for this market. */
    val schema: String,
    val renvaLioApplicationId: String,
    val authenticationClientId: String,
    val authenticationClientSecret: String,
    val nativeClientId: String,
    val nativeClientSecret: String,
    val otacClientId: String,
    val otacClientSecret: String,
    val socialClientId: String,
    val socialClientSecret: String,
    val kongClientId: String,
    val facebookAppId: String,
    val facebookClientToken: String,
    val pubNubSubscriberKey: String,
    val pubNubOrigin: String,
    val lorroviaAppId: String,
    val lorroviaFeedbackFormId: String,
    val featureManagementEnvironment: String,
    val featureManagementClient: String,
    val apiVersion: String,
    val apiCharsetHeader: String,
)
