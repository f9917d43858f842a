package app.util.optional

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * The map's entries as a Bundle; values of a type a Bundle cannot hold make bundleOf throw.
 */
fun Map<String, Any?>.toBundle(): Bundle = bundleOf(*toList().toTypedArray())
