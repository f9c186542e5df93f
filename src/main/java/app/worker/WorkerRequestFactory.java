package app.worker;

import android.content.Context;

import future.WorkOperation;

import java.util.UUID;

/**
 * Builds the operation for one worker's request, keyed by worker UUID.
 */
public interface WorkerRequestFactory {

    WorkOperation createWorkRequest(Context c, UUID workerId, androidx.work.b_2 request);
}
