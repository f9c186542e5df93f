/*
 * Creates a worker asynchronously for a given id and parameters, returning a Guava
 * ListenableFuture.
 */
package app.worker;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface WorkerFactory {

    ListenableFuture createWorker(Context c, UUID workerId, WorkerParams params);
}
