/*
 * Returns the authorization token only for private attachments, otherwise null.
 */
package app.conversation.util

import zendesk.core.android.internal.InternalZendeskApi

@InternalZendeskApi
fun attachmentToken(authorizationToken: String?, isPrivateAttachment: Boolean): String? =
    authorizationToken.takeIf { isPrivateAttachment }
