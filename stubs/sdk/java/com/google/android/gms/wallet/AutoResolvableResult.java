// Stand-in for Play Services Wallet (Google Pay), which no registry serves here: a result AutoResolveHelper can hand back.
package com.google.android.gms.wallet;

import android.content.Intent;

public interface AutoResolvableResult {
    void putIntoIntent(Intent data);
}
