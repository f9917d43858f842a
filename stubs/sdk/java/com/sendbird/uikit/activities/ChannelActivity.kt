// Stand-in for the chat UI kit's channel activity (the UI kit is not served by any registry): shows the
// channel fragment that the fragment factory gives for the channel URL of its intent.
package com.sendbird.uikit.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import fragmentfactory.ChannelFragmentFactory

open class ChannelActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val url = intent.getStringExtra(KEY_CHANNEL_URL).orEmpty()
        supportFragmentManager.beginTransaction()
            .replace(container.id, ChannelFragmentFactory.create(url, intent.extras ?: Bundle()))
            .commit()
    }

    companion object {
        const val KEY_CHANNEL_URL = "KEY_CHANNEL_URL"

        @JvmStatic
        fun newIntent(context: Context, channelUrl: String): Intent =
            Intent(context, ChannelActivity::class.java).putExtra(KEY_CHANNEL_URL, channelUrl)
    }
}
