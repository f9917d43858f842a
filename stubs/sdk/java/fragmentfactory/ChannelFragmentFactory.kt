// Stand-in for the chat UI kit's fragment factory (the UI kit is not served by any registry): the channel
// screen asks it for its fragment, so an app can hand in its own.
package fragmentfactory

import android.os.Bundle
import com.sendbird.uikit.fragments.ChannelFragment

object ChannelFragmentFactory {
    private var creator: ((String, Bundle) -> ChannelFragment)? = null

    @JvmStatic
    fun setCreator(creator: (channelUrl: String, args: Bundle) -> ChannelFragment) {
        this.creator = creator
    }

    /** The app's fragment for the channel, or the kit's own when the app set no creator. */
    @JvmStatic
    fun create(channelUrl: String, args: Bundle): ChannelFragment =
        creator?.invoke(channelUrl, args) ?: ChannelFragment.Builder(channelUrl).withArguments(args).build()
}
