// Stand-in for Play Services Wallet (Google Pay), which no registry serves here: delivers a task's outcome to the
// activity's onActivityResult under the given request code (RESULT_OK with the result, RESULT_ERROR with its status),
// on the main thread once the task completes.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <TResult extends AutoResolvableResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, completed -> {
            Intent data = new Intent();
            int resultCode;
            if (completed.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                completed.getResult().putIntoIntent(data);
            } else if (completed.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else {
                resultCode = RESULT_ERROR;
                Exception error = completed.getException();
                Status status = error instanceof ApiException
                        ? ((ApiException) error).getStatus()
                        : new Status(CommonStatusCodes.INTERNAL_ERROR, error == null ? null : error.getMessage());
                data.putExtra(EXTRA_STATUS, status);
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    /** Activity.onActivityResult is protected: called as the platform would, through the activity's own override. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }
}
