/*
 * Holds two optional global hooks that intercept scheduler creation and scheduler lookup,
 * installed through the two setters. createScheduler requires a non-null Callable, then calls it
 * directly or hands it to the callable hook, and both paths reject a null result.
 * applySchedulerHook returns its argument unchanged while no hook is set. Exceptions from a hook
 * or callable are rethrown through Exceptions.propagate.
 */
package app.scheduling;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.Objects;
import java.util.concurrent.Callable;

/** Utility class to get access to the hook methods in Schedulers. */
public final class SchedulerHooks {

  /**
   * Volatile so a hook set on one thread is seen by schedulers created on any other.
   */
  @SuppressWarnings("rawtypes")
  private static volatile Function<Callable<Scheduler>, Scheduler> callableSchedulerHook;

  public static void setCallableSchedulerHook(Function<Callable<Scheduler>, Scheduler> hook) {
    callableSchedulerHook = hook;
  }

  public static void setSchedulerHook(Function<Scheduler, Scheduler> hook) {
    schedulerHook = hook;
  }

  static <T, R> R applyHook(Function<T, R> hookFunction, T value) {
    try {
      return hookFunction.apply(value);
    } catch (Throwable ex) {
      // Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps checked
      // exceptions in a RuntimeException, so callers need no throws clause.
      throw Exceptions.propagate(ex);
    }
  }

  static Scheduler applyCallableHook(
      Function<Callable<Scheduler>, Scheduler> hookFunction, Callable<Scheduler> c) {
    Scheduler scheduler = applyHook(hookFunction, c);
    if (scheduler == null) {
      throw new NullPointerException("Scheduler Callable returned null");
    }
    return scheduler;
  }

  static Scheduler callScheduler(Callable<Scheduler> c) {
    try {
      Scheduler call = c.call();
      if (call == null) {
        // This exception is thrown inside the try, reaches the catch below and leaves through
        // propagate unchanged because it is already a runtime exception.
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return call;
    } catch (Throwable ex) {
      throw Exceptions.propagate(ex);
    }
  }

  public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    // The volatile field is read once into a local, so a concurrent setter cannot swap the hook
    // between the null check and the call.
    Function<Callable<Scheduler>, Scheduler> f = callableSchedulerHook;
    if (f == null) {
      return callScheduler(scheduler);
    }
    return applyCallableHook(f, scheduler);
  }

  @SuppressWarnings({ "rawtypes" })
  private static volatile Function<Scheduler, Scheduler> schedulerHook;

  public static Scheduler applySchedulerHook(Scheduler scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    Function<Scheduler, Scheduler> f = schedulerHook;
    if (f == null) {
      return scheduler;
    }
    return applyHook(f, scheduler);
  }
}
