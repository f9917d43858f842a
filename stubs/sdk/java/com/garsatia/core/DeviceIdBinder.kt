package com.garsatia.core

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

// The device-fingerprint SDK's device id sharing interface (its AIDL side): apps with the SDK bind
// to each other's DeviceIdService ("com.garsatia.core.SERVICE_DEVICE_ACTION") to ask for the
// device id they hold and to hand on a newer one. Written as AIDL would generate it: a stub that
// answers transactions and a proxy that sends them.

/** The device id an app's service answers with. */
class DeviceIdResponse() : Parcelable {
    var deviceId: String? = null
    var deviceIdProvider: String? = null
    var createdAt: Long = 0L

    constructor(parcel: Parcel) : this() {
        deviceId = parcel.readString()
        deviceIdProvider = parcel.readString()
        createdAt = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(deviceIdProvider)
        dest.writeLong(createdAt)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceIdResponse> {
        override fun createFromParcel(parcel: Parcel) = DeviceIdResponse(parcel)

        override fun newArray(size: Int): Array<DeviceIdResponse?> = arrayOfNulls(size)
    }
}

/** A device id handed to another app's service: the id, which app gave it and when. */
class DeviceIdUpdate(
    var deviceId: String? = null,
    var deviceIdProvider: String? = null,
    var createdAt: Long? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readLong())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(deviceIdProvider)
        dest.writeLong(createdAt ?: 0L)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeviceIdUpdate> {
        override fun createFromParcel(parcel: Parcel) = DeviceIdUpdate(parcel)

        override fun newArray(size: Int): Array<DeviceIdUpdate?> = arrayOfNulls(size)
    }
}

/** Receives another app's answer: its device id, or an error with its package name. */
interface DeviceIdCallback : IInterface {
    fun onSuccess(response: DeviceIdResponse?)

    fun onError(code: Int, message: String?, packageName: String?)

    abstract class Stub : Binder(), DeviceIdCallback {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_SUCCESS -> {
                    data.enforceInterface(DESCRIPTOR)
                    onSuccess(if (data.readInt() != 0) DeviceIdResponse(data) else null)
                }
                TRANSACTION_ERROR -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readInt(), data.readString(), data.readString())
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            return true
        }

        companion object {
            fun asInterface(binder: IBinder?): DeviceIdCallback? {
                binder ?: return null
                return binder.queryLocalInterface(DESCRIPTOR) as? DeviceIdCallback ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : DeviceIdCallback {
            override fun asBinder(): IBinder = remote

            override fun onSuccess(response: DeviceIdResponse?) = call(TRANSACTION_SUCCESS) {
                if (response == null) it.writeInt(0) else { it.writeInt(1); response.writeToParcel(it, 0) }
            }

            override fun onError(code: Int, message: String?, packageName: String?) = call(TRANSACTION_ERROR) {
                it.writeInt(code)
                it.writeString(message)
                it.writeString(packageName)
            }

            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.garsatia.core.DeviceIdCallback"
        const val TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION
        const val TRANSACTION_ERROR = IBinder.FIRST_CALL_TRANSACTION + 1
    }
}

/** An app's device id service: asked for its device id, told of a newer one. */
interface DeviceIdServiceInterface : IInterface {
    fun requestDeviceId(callback: DeviceIdCallback?)

    fun updateDeviceId(deviceIdUpdate: DeviceIdUpdate?)

    abstract class DeviceIdServiceStub : Binder(), DeviceIdServiceInterface {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                TRANSACTION_REQUEST -> {
                    data.enforceInterface(DESCRIPTOR)
                    requestDeviceId(DeviceIdCallback.Stub.asInterface(data.readStrongBinder()))
                }
                TRANSACTION_UPDATE -> {
                    data.enforceInterface(DESCRIPTOR)
                    updateDeviceId(if (data.readInt() != 0) DeviceIdUpdate(data) else null)
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            return true
        }

        companion object {
            fun asInterface(binder: IBinder?): DeviceIdServiceInterface? {
                binder ?: return null
                return binder.queryLocalInterface(DESCRIPTOR) as? DeviceIdServiceInterface ?: Proxy(binder)
            }
        }

        private class Proxy(private val remote: IBinder) : DeviceIdServiceInterface {
            override fun asBinder(): IBinder = remote

            override fun requestDeviceId(callback: DeviceIdCallback?) = call(TRANSACTION_REQUEST) {
                it.writeStrongBinder(callback?.asBinder())
            }

            override fun updateDeviceId(deviceIdUpdate: DeviceIdUpdate?) = call(TRANSACTION_UPDATE) {
                if (deviceIdUpdate == null) it.writeInt(0) else { it.writeInt(1); deviceIdUpdate.writeToParcel(it, 0) }
            }

            private fun call(code: Int, write: (Parcel) -> Unit) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    write(data)
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }
    }

    private companion object {
        const val DESCRIPTOR = "com.garsatia.core.DeviceIdServiceInterface"
        const val TRANSACTION_REQUEST = IBinder.FIRST_CALL_TRANSACTION
        const val TRANSACTION_UPDATE = IBinder.FIRST_CALL_TRANSACTION + 1
    }
}
