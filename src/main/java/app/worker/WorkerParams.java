package app.worker;

/**
 * What a worker is started with.
 */
public final class WorkerParams {
}
