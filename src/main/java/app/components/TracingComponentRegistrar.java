/*
 * Wraps the factory of every named component from a registrar so that creating it runs inside an
 * Android trace section labelled with the component's name, while unnamed components pass through
 * unchanged.
 */
package app.components;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/** Wrap component providers with tracing. */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  private static Object runWithTrace(String name, Component<?> component, ComponentContainer ccr) {
    try {
      Trace.beginSection(name);
      // The trace section brackets only the factory call, so the recorded span measures just this
      // component's creation.
      return component.getFactory().create(ccr);
    } finally {
      // Ending the section in finally keeps begin and end paired even when the factory throws.
      Trace.endSection();
    }
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> components = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.getName();
      if (name != null) {
        // The raw type lets a factory returning Object replace the typed one, and the lambda calls
        // the captured original so it never wraps itself.
        Component original = component;
        component =
            original.withFactory(
                ccr -> {
                  return runWithTrace(name, original, ccr);
                });
      }
      components.add(component);
    }
    return components;
  }
}
