// Stand-in for Huawei AppGallery Connect's core SDK (no registry serves it; Maven Central has no
// com.huawei.agconnect artifacts): builds the app's connect options from its agconnect-services.json
// asset, as the SDK reads it; without that file every value is null.
package com.huawei.agconnect;

import android.content.Context;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class AGConnectOptionsBuilder {

    public AGConnectOptions build(Context context) {
        JSONObject json = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception missing) {
            // No configuration file: no values.
        }
        return new JsonOptions(json);
    }

    /** Values by path ("client/app_id"): each segment one level of the JSON. */
    private static final class JsonOptions implements AGConnectOptions {
        private final JSONObject json;

        JsonOptions(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getString(String path) {
            if (json == null) return null;
            JSONObject node = json;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                node = node.optJSONObject(parts[i]);
                if (node == null) return null;
            }
            return node.optString(parts[parts.length - 1], null);
        }
    }
}
