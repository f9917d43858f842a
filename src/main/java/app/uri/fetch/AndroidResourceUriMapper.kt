/*
 * Rewrites android.resource URIs of the form package/type/name into package/numeric-id form. Any
 * other URI yields null.
 */
package app.uri.fetch

import android.net.Uri
import androidx.core.net.toUri
import app.uri.request.Options

/**
 * Support mapping file android.resource URIs to drawable resource URIs.
 */
class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    private fun isAndroidResourceUri(data: Uri): Boolean = data.scheme == "android.resource" &&
            !data.authority.isNullOrBlank() &&
            data.pathSegments.size == 2

    override fun map(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val packageName = data.authority ?: ""
        val packageResources = options.context.packageManager.getResourcesForApplication(packageName)
        val resId = packageResources.getIdentifier(
            /* name = */ data.pathSegments[1],
            /* defType = */ data.pathSegments[0],
            /* defPackage = */ packageName
        )
        // getIdentifier returns 0 when nothing matches, and check turns that into an
        // IllegalStateException.
        check(resId != 0) { "Invalid android.resource URI: $data" }
        return "android.resource://$packageName/$resId".toUri()
    }
}
