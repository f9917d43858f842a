// Stand-in for Huawei AppGallery Connect's core SDK (no registry serves it): the app's connect options.
package com.huawei.agconnect;

public interface AGConnectOptions {
    String getString(String path);
}
