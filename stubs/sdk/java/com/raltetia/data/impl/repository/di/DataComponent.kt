package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.Component

/**
 * Stand-in for the ads SDK's data component (no registry serves the SDK): the SDK's [DataModule]
 * for the partner's tag id, over the components that give its network and common parts
 * ([parents]).
 */
class DataComponent(context: Context, roktTagId: String, parents: List<Component>) :
    Component(listOf(DataModule(context, roktTagId)), parents)
