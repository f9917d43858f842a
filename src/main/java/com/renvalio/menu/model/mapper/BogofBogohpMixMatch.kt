package com.renvalio.menu.model.mapper

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Holder object that contains indicators for BOGOF and BOGOHP when multiple their offers exist
 */
@Parcelize
data class BogofBogohpMixMatch(
    val hasBogof: Boolean = false,
    val hasBogohp: Boolean = false,
) : Parcelable
