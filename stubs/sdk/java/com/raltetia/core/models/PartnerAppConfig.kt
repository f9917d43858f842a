package com.raltetia.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The ads SDK's description of the partner app, sent as headers with every request
 * (RoktHeadersNetworkInterceptor). Fields as the interceptor reads them.
 */
data class PartnerAppConfig(
    val roktTagId: String,
    val appVersion: String,
    val clientPackageName: String,
    val osVersion: String,
    val deviceName: String,
    val roktSdkVersion: String,
    val dcuiVersion: String,
    val frameworkType: String,
    val mParticleSdkVersion: String? = null,
    val mParticleKitVersion: String? = null,
)

/** The colour mode a partner asks its layouts to be drawn in. */
enum class ColorMode { LIGHT, DARK, SYSTEM }

/** A partner's settings for its layouts: the colour mode and whether they are drawn edge to edge. */
@Parcelize
data class PartnerAppConfigMode(val colorMode: ColorMode? = null, val edgeToEdgeDisplay: Boolean? = null) : Parcelable
