/*
 * Checks that TracingComponentRegistrar keeps a registrar's components in order and passes an
 * unnamed component through as the same object. A named one is wrapped so that its factory runs
 * inside a trace section bearing the component's name, which is closed again afterwards.
 */
package app.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TracingComponentRegistrarTest {

    @Test
    public void namedFactoriesRunInsideATraceSection() {
        Object instance = new Object();
        List<String> sectionsSeen = new ArrayList<>();
        Component<Object> named = Component.builder(Object.class)
                .name("weather-store")
                .factory(container -> {
                    // Records the sections open at the moment the factory runs.
                    sectionsSeen.addAll(ShadowTrace.getCurrentSections());
                    return instance;
                })
                .build();
        Component<String> unnamed = Component.of("value", String.class);
        ComponentRegistrar registrar = () -> Arrays.asList(named, unnamed);

        List<Component<?>> processed = new TracingComponentRegistrar().processRegistrar(registrar);

        assertEquals(2, processed.size());
        assertSame(unnamed, processed.get(1));
        // The factory ignores its container, so null is passed.
        assertSame(instance, processed.get(0).getFactory().create(null));
        assertEquals(Arrays.asList("weather-store"), sectionsSeen);
        // No section stays open once the factory has returned.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
    }
}
