package com.alvotia.internal

/** A record slot of the SDK's device bundle (`DeviceInfoBundle.runtimeSnapshot`) that no file fills or reads. */
class RuntimeSnapshot
