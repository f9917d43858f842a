package feeinfo

import android.os.Bundle

// The fee name argument of the basket's bag fee info sheet, written by its newInstance and read back in onCreateView.

private const val FEE_NAME = "fee_name"

fun Bundle.writeNameArgument(name: String) = putString(FEE_NAME, name)

fun Bundle.readNameArgument(): String? = getString(FEE_NAME)
