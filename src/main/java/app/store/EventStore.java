/*
 * Contract for a closeable store of transport events grouped by TransportContext. It persists,
 * loads, marks sent, deletes and cleans up events. It also tracks each context's last event id,
 * next call time and whether events are pending.
 */
package app.store;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

public interface EventStore extends Closeable {
    long getLastEventId(TransportContext target);

    PersistedEvent persist(TransportContext target, EventInternal event);

    Iterable<TransportContext> loadContexts();

    void deleteEvents(Iterable<PersistedEvent> events);

    void updateNextCallTime(TransportContext target, long nextCallTime);

    boolean hasPendingEvents(TransportContext target);

    Iterable<PersistedEvent> loadEvents(TransportContext target);

    int cleanUp();

    void markEventsSent(Iterable<PersistedEvent> events);
}
