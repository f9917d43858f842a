package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.core.di.Component
import com.raltetia.roktsdk.internal.di.singleton.ApplicationComponent

/**
 * Per-widget component holding a widget module for one activity and execute ID, with the
 * application component passed as a dependency.
 */
internal class WidgetComponent(
    activity: Activity,
    executeId: String,
    component: ApplicationComponent,
) : Component(
        listOf(
            WidgetModule(activity, executeId),
        ),
        listOf(component),
    )
