// Stand-in for the Zendesk SDK's marker of its internal API (the SDK is not served; the
// project's conversation helpers carry it): an annotation only.
package zendesk.core.android.internal

@Retention(AnnotationRetention.BINARY)
annotation class InternalZendeskApi
