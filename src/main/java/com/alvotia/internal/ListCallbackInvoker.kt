package com.alvotia.internal

internal class ListCallbackInvoker(
  private val callback: BooleanListCallback?
) : (Boolean, MutableList<InstalledAppInfo>) -> Unit {
  override fun invoke(flag: Boolean, apps: MutableList<InstalledAppInfo>) {
    callback?.onResult(flag, apps)
  }
}
