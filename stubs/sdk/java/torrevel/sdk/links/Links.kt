// Stand-ins for the benefits SDK's link helpers: the consumer's data goes onto a link as its
// fragment and into a text's {placeholders}; links open in the browser.
package torrevel.sdk.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torrevel.sdk.data.api.models.ConsumerData

object ConsumerUrlBuilder {
    fun appendFragment(url: String?, data: ConsumerData?): String? {
        if (url.isNullOrBlank()) return null
        val fragment = data?.toUrlFragment() ?: return url
        return "$url#$fragment"
    }
}

object PlaceholderFiller {
    fun fillPlaceholders(text: String, data: ConsumerData?): String {
        val values = mapOf(
            "salutation" to data?.salutation?.value,
            "firstName" to data?.firstName,
            "lastName" to data?.lastName
        )
        return Regex("\\{(\\w+)\\}").replace(text) { values[it.groupValues[1]] ?: "" }
    }
}

object LinkOpener {
    fun openLink(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }
    }
}
