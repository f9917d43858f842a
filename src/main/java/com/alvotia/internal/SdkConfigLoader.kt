package com.alvotia.internal

import android.content.Context
import java.util.Locale
import org.json.JSONObject

/**
 * SDK module that copies identifiers found in one of three key-value stores into [ServiceLocator].
 *
 * @see SdkModule
 */
internal class SdkConfigLoader : SdkModule {
  public override fun isActive(): Boolean = true

  public override fun getPriority(): Int = 1

  public override fun initialize(context: Context) {
    val mainStore: KeyValueStore = KeyValueStore(context, PRIMARY_KEY)
    val altStore: KeyValueStore = KeyValueStore(context, SECONDARY_KEY)
    val fallbackStore: KeyValueStore = KeyValueStore(context, TERTIARY_KEY)

    when (StoreSourceResolver(altStore, fallbackStore, mainStore).resolveSource()) {
      DefaultConfig.INSTANCE -> storeIdentifiers(altStore, PRIMARY_URL_KEY, PRIMARY_APP_KEY,
          SECONDARY_APP_KEY)
      DefaultNetworkInfo.INSTANCE -> storeIdentifiers(fallbackStore, FALLBACK_URL_KEY, FALLBACK_APP_KEY,
          FALLBACK_APP_KEY_TWO,)
      DefaultPlatformInfo.INSTANCE -> {
      }
    }
  }

  public companion object {
    init {
      // Forces the lazy value to initialize; the value itself is not used.
      StringTable.configLoaderSpareKey.value
    }

    @JvmField
    val PRIMARY_KEY: String = StringTable.primaryStoreName.value

    @JvmField
    val SECONDARY_KEY: String = StringTable.secondaryStoreName.value

    @JvmField
    val TERTIARY_KEY: String = StringTable.tertiaryStoreName.value

    @JvmField
    val PRIMARY_URL_KEY: String = StringTable.primaryUrlKey.value

    @JvmField
    val PRIMARY_APP_KEY: String = StringTable.primaryAppKey.value

    @JvmField
    val SECONDARY_APP_KEY: String = StringTable.secondaryAppKey.value

    @JvmField
    val FALLBACK_URL_KEY: String = StringTable.fallbackUrlKey.value

    @JvmField
    val FALLBACK_APP_KEY: String = StringTable.fallbackAppKey.value

    @JvmField
    val FALLBACK_APP_KEY_TWO: String = StringTable.fallbackAppKeyTwo.value

    @JvmField
    val DEVICE_ID_VALUE_KEY: String = StringTable.deviceIdValueKey.value

    @JvmField
    val STORED_ID_KEY: String = StringTable.storedIdKey.value

    @JvmField
    val APP_SUFFIX_KEY: String = StringTable.appSuffixKey.value

    @JvmStatic
    fun storeIdentifiers(
      store: KeyValueStore,
      urlKey: String,
      appKey: String,
      altAppKey: String,
    ) {
      val rawId: String? = store.getString(ResourceKeys.primaryKey, ResourceKeys.secondaryKey)
      if (rawId != null) {
        val cleaned: String = rawId.replace(APP_SUFFIX_KEY, "",
            false).lowercase(Locale.getDefault())
        ServiceLocator.deviceClient.putValue(STORED_ID_KEY, cleaned)
      }
      var rawJson: String? = store.getString(appKey, ConfigKeys.primaryDefault)
      if (rawJson == null) {
        val fallbackDefault: String = ConfigKeys.fallbackDefault
        rawJson = store.getString(altAppKey, fallbackDefault)
        if (rawJson == null) {
          rawJson = store.getString(urlKey, fallbackDefault)
        }
      }

      var deviceId: String? = null
      if (rawJson != null) {
        val json: JSONObject = JSONObject(rawJson)
        val deviceIdField: String = ConfigKeys.deviceIdField
        if (json.has(deviceIdField)) {
          deviceId = json.getString(deviceIdField)
        }

      }

      if (deviceId != null) {
        ServiceLocator.deviceClient.putValue(DEVICE_ID_VALUE_KEY, deviceId)
      }
    }
  }
}
