package app.scheduling;

import ac.Scheduler;

import fc.ExceptionWrapper;

import gc.HookFunction;

import java.util.Objects;
import java.util.concurrent.Callable;

/** Utility class to get access to the hook methods in Schedulers. */
public final class SchedulerHooks {

  @SuppressWarnings("rawtypes")
  private static volatile HookFunction<Callable<Scheduler>, Scheduler> callableSchedulerHook;

  static <T, R> R applyHook(HookFunction<T, R> hookFunction, T value) {
    try {
      return hookFunction.apply(value);
    } catch (Throwable ex) {
      throw ExceptionWrapper.eWrap(ex);
    }
  }

  static Scheduler applyCallableHook(
      HookFunction<Callable<Scheduler>, Scheduler> hookFunction, Callable<Scheduler> c) {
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
        throw new NullPointerException("Scheduler Callable returned null");
      }
      return call;
    } catch (Throwable ex) {
      throw ExceptionWrapper.eWrap(ex);
    }
  }

  public static Scheduler createScheduler(Callable<Scheduler> scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    HookFunction<Callable<Scheduler>, Scheduler> f = callableSchedulerHook;
    if (f == null) {
      return callScheduler(scheduler);
    }
    return applyCallableHook(f, scheduler);
  }

  @SuppressWarnings({ "rawtypes" })
  private static volatile HookFunction<Scheduler, Scheduler> schedulerHook;

  public static Scheduler applySchedulerHook(Scheduler scheduler) {
    Objects.requireNonNull(scheduler, "scheduler == null");
    HookFunction<Scheduler, Scheduler> f = schedulerHook;
    if (f == null) {
      return scheduler;
    }
    return applyHook(f, scheduler);
  }
}
