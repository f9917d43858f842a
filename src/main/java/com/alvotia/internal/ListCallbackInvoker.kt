package com.alvotia.internal

internal class ListCallbackInvoker(
  private val callback: BooleanListCallback?
) : (Boolean, MutableList<String>) -> Unit {
  override fun invoke(flag: Boolean, apps: MutableList<String>) {
    callback?.onResult(flag, apps)
  }
}
