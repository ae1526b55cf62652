package app.store;

/**
 * Schedules and flushes uploads and exposes metrics.
 */
public interface UploadScheduler {
    o4.a_2 getMetrics();

    void scheduleUpload(long j, o4.c_2.b_2 reason, String str);

    void flush();
}
