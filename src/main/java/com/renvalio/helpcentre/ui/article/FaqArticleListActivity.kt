package com.renvalio.helpcentre.ui.article

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.helpcentre.resources.LayoutIds
import app.processdeath.ProcessDeathRerouter

public class FaqArticleListActivity : HiltFaqArticleListActivity() {

    /**
     * When rerouted, super.onCreate receives null, so the saved state is not restored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Normal setup is skipped when the activity is rerouted after process death.
        if (ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }) return

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_faq_article_list)
    }
}
