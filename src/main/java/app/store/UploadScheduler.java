/*
 * Contract for reading ClientMetrics, calling scheduleUpload with a long, a LogEventDropped reason
 * and a string, and flushing.
 */
package app.store;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface UploadScheduler {
    ClientMetrics getMetrics();

    void scheduleUpload(long j, LogEventDropped.Reason reason, String str);

    void flush();
}
