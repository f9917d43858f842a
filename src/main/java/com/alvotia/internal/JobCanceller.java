package com.alvotia.internal;

import android.app.job.JobScheduler;
import android.content.Context;

/** Cancels a scheduled job of the SDK by its id. */
public final class JobCanceller {
    private JobCanceller() {
    }

    public static void cancelJob(Context context, int jobId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(jobId);
        }
    }
}
