package app.work;

import android.content.Context;

import java.util.UUID;

import com.google.common.util.concurrent.ListenableFuture;

/**
 *  Applies a {@link ForegroundInfo} to a request/work.
 */
public interface ForegroundUpdater {

    /**
     * Applies the given foreground info to the request/work with the given id.
     *
     * @param context The {@link Context}.
     * @param id      The {@link UUID} of the request/work.
     * @param foregroundInfo The {@link ForegroundInfo} to apply.
     * @return A {@link ListenableFuture} instance
     */
    ListenableFuture<Void> setForegroundAsync(Context context, UUID id,
                                          ForegroundInfo foregroundInfo);
}
