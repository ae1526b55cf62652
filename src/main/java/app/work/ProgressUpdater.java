package app.work;

import android.content.Context;

import java.util.UUID;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A class that provides progress updates.
 */
public interface ProgressUpdater {

    /**
     * Updates the progress for a request/work.
     *
     * @param context  The {@link Context}.
     * @param id       The {@link UUID} of the request/work.
     * @param data     The progress data.
     * @return The {@link ListenableFuture} instance.
     */
    ListenableFuture<Void> setProgressAsync(Context context, UUID id,
                                       androidx.work.Data data);
}
