/*
 * Builds the application-wide component: one ApplicationModule holding the event listener map,
 * with the data component as its only parent.
 */
package com.raltetia.roktsdk.di.application

import com.raltetia.core.di.Component
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.roktsdk.RoktEventListener

internal class ApplicationComponent(
    component: DataComponent,
    roktEventListenerMap: Map<String, RoktEventListener>
) : Component(
    modules = listOf(
        ApplicationModule(
            roktEventListenerMap = roktEventListenerMap
        )
    ),
    parents = listOf(component)
)
