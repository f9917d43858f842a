package com.alvotia.internal

import android.content.Context
import java.util.concurrent.atomic.AtomicReference

/** The feature flags initializeSdk starts with: those the caller's options give. */
internal class FlagsLoader(holder: EmptyHolder4, context: Context, features: FeatureFlags?) {
    val resultRef = AtomicReference<FeatureFlags?>(features)
}
