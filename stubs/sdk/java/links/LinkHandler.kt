// Stand-in for the benefits SDK's link handler: a link goes to the config's listener first; when
// no listener takes it, it opens in the browser.
package links

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torrevel.sdk.TorrevelConfig
import torrevel.sdk.links.LinkOpener

@Composable
fun rememberLinkHandler(config: TorrevelConfig): (String) -> Unit {
    val context = LocalContext.current
    return remember(config, context) {
        { url -> if (config.onLinkOpened?.onLinkOpened(url) != true) LinkOpener.openLink(context, url) }
    }
}
