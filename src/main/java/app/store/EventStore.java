package app.store;

import java.io.Closeable;

import k4.o_2;

/**
 * Extends Closeable, so whoever owns a store must close it when done.
 */
public interface EventStore extends Closeable {
    long getLastEventId(o_2 target);

    InstalledApp persist(o_2 target, k4.i_2 event);

    Iterable<o_2> loadContexts();

    void deleteEvents(Iterable<InstalledApp> events);

    void updateNextCallTime(o_2 target, long j);

    boolean hasPendingEvents(o_2 target);

    Iterable<InstalledApp> loadEvents(o_2 target);

    int cleanUp();

    void markEventsSent(Iterable<InstalledApp> events);
}
