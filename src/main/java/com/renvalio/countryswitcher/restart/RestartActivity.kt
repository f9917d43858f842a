/*
 * Restarts the app as soon as this screen is created.
 */
package com.renvalio.countryswitcher.restart

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import javax.inject.Inject

class RestartActivity : RestartBaseActivity() {

    @Inject
    lateinit var appRestarter: AppRestarter

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing EXTRA_TARGET extra gives null, so the restart opens the home screen.
        appRestarter.restart(this, intent.getParcelableExtra<Intent>("EXTRA_TARGET"))
    }
}
