package app.worker;

import android.content.Context;

import future.WorkOperation;

import java.util.UUID;

/**
 * Builds the operation that runs one worker, identified by its UUID.
 */
public interface WorkerFactory {

    WorkOperation createWorker(Context c, UUID workerId, WorkerParams params);
}
