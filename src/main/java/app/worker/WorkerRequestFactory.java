/*
 * Creates a work request asynchronously from a b_2 request for a given worker id, returning a
 * ListenableFuture.
 */
package app.worker;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface WorkerRequestFactory {

    ListenableFuture createWorkRequest(Context c, UUID workerId, androidx.work.b_2 request);
}
