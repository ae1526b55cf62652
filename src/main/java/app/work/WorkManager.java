package app.work;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import impl.WorkManagerImpl;

/**
 * The entry point to the WorkManager library.
 *
 */
public abstract class WorkManager {

    /**
     * Gets a singleton instance of WorkManager.
     *
     * @return The singleton {@link WorkManager} instance
     * @throws IllegalStateException if WorkManager has not been initialized
     * @deprecated Please call {@link #getInstance(Context)} instead
     */
    @Deprecated
    public static WorkManager getInstance() {
        // A null result means no instance exists yet. This overload has no Context to create one,
        // so it throws instead.
        WorkManagerImpl workManager = WorkManagerImpl.getInstanceOrNull();
        if (workManager == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.  The most "
                    + "likely cause is that you disabled WorkManagerInitializer in your manifest "
                    + "but forgot to call WorkManager#initialize in your Application#onCreate or a "
                    + "ContentProvider.");
        } else {
            return workManager;
        }
    }

    /**
     * Protected so only subclasses can be created; callers obtain an instance through getInstance.
     */
    protected WorkManager() {}

    /**
     * Gets a singleton instance of WorkManager.
     *
     * @param context The {@link Context} used to configure {@link WorkManager}
     * @return The singleton {@link WorkManager} instance
     */
    public static WorkManager getInstance(Context context) {
        // Unlike the deprecated overload, this passes a Context on to WorkManagerImpl rather than
        // requiring prior initialization here.
        return WorkManagerImpl.getInstanceFor(context);
    }

    /**
     * Initializes WorkManager with a configuration.
     *
     * @param context       The application {@link Context}
     * @param configuration The configuration for WorkManager
     */
    public static void initialize(Context context,
            androidx.work.Configuration configuration) {
        WorkManagerImpl.initialize(context, configuration);
    }

    /**
     * Gets a new {@link Operation} for a single {@link WorkRequest}.
     *
     * @param work The work to begin
     * @return a new {@link Operation}
     */
    public final Operation beginWith(WorkRequest work) {
        // Wraps the single request in a one-element list and delegates, so both entry points share
        // one implementation.
        return beginWith(Collections.singletonList(work));
    }

    /**
     * Gets a new {@link Operation} for the given list of {@link WorkRequest}s.
     *
     * @param work The work to begin
     * @return a new {@link Operation}
     */
    public abstract Operation beginWith(
            List<? extends WorkRequest> work);

    /**
     * Gets a new {@link Operation} for the given unique work name.
     *
     * @param uniqueWorkName The unique name for this set of work
     * @return A new {@link Operation}
     */
    public abstract Operation beginUniqueWork(
            String uniqueWorkName);

}
