package app.work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import model.WorkSpec;

/**
 * A base class for specifying parameters for metadata and work that should be enqueued with the
 * {@link WorkManager} APIs.
 */
public abstract class WorkRequest {
    private UUID id;
    private Set<String> tags;
    private WorkSpec workSpec;

    protected WorkRequest(UUID id, WorkSpec workSpec,
                          Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    /**
     * @return The {@link UUID} identifying this unit of work
     */
    public
    String getStringId() {
        return id.toString();
    }

    /**
     * @return The set of tags used to identify this unit of work
     */
    public
    Set<String> getTags() {
        return tags;
    }

    /**
     * @return The {@link WorkSpec} describing the work that should be enqueued
     */
    public
    WorkSpec getWorkSpec() {
        return workSpec;
    }

    /**
     * Builder for {@link WorkRequest}s
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        UUID id;
        WorkSpec workSpec;
        Set<String> tags;
        boolean backoffSet = false;
        Class<? extends ListenableWorker> workerClass;

        /**
         * Each builder starts with a random id, a WorkSpec keyed by that id and the worker class
         * name, and the class name as a tag.
         */
        Builder(Class<? extends ListenableWorker> workerClass) {
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpec(this.id.toString(), workerClass.getName());
            this.tags = new HashSet<>();
            this.workerClass = workerClass;
            // addTag calls the abstract self() from this constructor, so a subclass's self() must
            // not rely on subclass fields not yet initialized.
            addTag(workerClass.getName());
        }

        abstract B self();

        /**
         * Adds a tag to the {@link WorkRequest}.
         *
         * @param tag A tag for identifying the unit of work
         * @return The current {@link Builder}
         */
        public final
        B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        /**
         * Sets the {@link Constraints} for this unit of work.
         *
         * @param constraints The constraints for this work
         * @return The current {@link Builder}
         */
        public final
        B setConstraints(Constraints constraints) {
            workSpec.constraints = constraints;
            return self();
        }

        /**
         * Sets the initial delay for this unit of work.
         *
         * @param duration The length of the delay in {@code timeUnits}s
         * @param timeUnit The units of {@code duration}
         * @return The current {@link Builder}
         */
        public
        B setInitialDelay(long duration, TimeUnit timeUnit) {
            // Stored in milliseconds; e.g. 2 with TimeUnit.MINUTES becomes 120000. toMillis
            // saturates at Long.MAX_VALUE on overflow, so huge inputs are rejected below.
            workSpec.initialDelay = timeUnit.toMillis(duration);

            // Rejects delays whose sum with the current wall-clock time would exceed
            // Long.MAX_VALUE.
            if (Long.MAX_VALUE - System.currentTimeMillis() <= workSpec.initialDelay) {
                throw new IllegalArgumentException(
                        "The given initial delay is too large and will cause an overflow!");
            }

            return self();
        }

        /**
         * Sets the {@link androidx.work.Data} for this unit of work.
         *
         * @param data The {@link androidx.work.Data}
         * @return The current {@link Builder}
         */
        public final
        B setData(androidx.work.Data data) {
            workSpec.data = data;
            return self();
        }

        /**
         * Builds a {@link WorkRequest} based on this {@link Builder}.
         *
         * @return the built {@link WorkRequest}
         */
        public final
        W build() {
            // buildInternal runs before the id and spec are replaced, so the returned request gets
            // the current ones.
            W returnValue = buildInternal();

            Constraints newConstraints = workSpec.constraints;
            // Content URI triggers only count from API 24; battery, charging and idle constraints
            // count at any level. The constraints must be non-null.
            boolean hasContentUriTriggers = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && newConstraints.hasContentUriTriggers())
                    || newConstraints.requiresBatteryNotLow()
                    || newConstraints.requiresCharging()
                    || newConstraints.requiresDeviceIdle();

            // Expedited work may carry only network and storage constraints and no initial delay;
            // either violation throws after buildInternal has run.
            if (workSpec.expedited) {
                if (hasContentUriTriggers) {
                    throw new IllegalArgumentException(
                            "Expedited jobs only support network and storage constraints");
                } else if (workSpec.initialDelay > 0L) {
                    throw new IllegalArgumentException("Expedited jobs cannot be delayed");
                }
            }

            // Create a new id and a corresponding WorkSpec to go along with it.
            id = UUID.randomUUID();
            // A new WorkSpec object keeps later builder edits off the request already returned,
            // and the new id makes the next build distinct.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return returnValue;
        }

        abstract W buildInternal();
    }
}
