// Stand-in for the feedback-form SDK (see Lorrovia): told once the SDK is started.
package com.lorrovia.sdk.ubform

interface LorroviaReadyCallback {
    fun onLorroviaInitialized()
}
