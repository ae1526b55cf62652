/*
 * Tests SchedulerHooks with two distinct RxJava schedulers. With no hooks a scheduler comes back
 * unchanged, and set hooks replace it. A callable that returns null or throws is reported with a
 * fixed message or a wrapped cause.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;

public class SchedulerHooksTest {

    private final Scheduler given = Schedulers.trampoline();
    private final Scheduler hooked = Schedulers.single();

    /**
     * The hooks are static, so clearing them after each test keeps one test's hooks out of the
     * next.
     */
    @After
    public void clearHooks() {
        SchedulerHooks.setCallableSchedulerHook(null);
        SchedulerHooks.setSchedulerHook(null);
    }

    @Test
    public void withoutHooksTheSchedulerComesBackAsGiven() {
        // Without a hook the callable's result is returned as it is.
        assertSame(given, SchedulerHooks.createScheduler(() -> given));
        assertSame(given, SchedulerHooks.applySchedulerHook(given));
    }

    @Test
    public void setHooksAreApplied() {
        SchedulerHooks.setCallableSchedulerHook(callable -> hooked);
        SchedulerHooks.setSchedulerHook(scheduler -> hooked);

        assertSame(hooked, SchedulerHooks.createScheduler(() -> given));
        assertSame(hooked, SchedulerHooks.applySchedulerHook(given));
    }

    @Test
    public void failingCallablesAreReported() {
        try {
            SchedulerHooks.createScheduler(() -> null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Scheduler Callable returned null", expected.getMessage());
        }
        // A checked exception reaches the caller inside a RuntimeException, with the original as
        // its cause.
        IOException failure = new IOException("no scheduler");
        try {
            SchedulerHooks.createScheduler(() -> {
                throw failure;
            });
            fail();
        } catch (RuntimeException expected) {
            assertSame(failure, expected.getCause());
        }
    }
}
