package app.components;

import com.google.firebase.components.ComponentRegistrar;

import e8.Component;
import e8.ComponentContainer;
import e8.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/** Wrap component providers with tracing. */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {

  private static Object runWithTrace(String name, Component<?> component, ComponentContainer ccr) {
    try {
      Trace.begin(name);
      return component.f().a(ccr);
    } finally {
      Trace.end();
    }
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> components = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String name = component.g();
      if (name != null) {
        Component original = component;
        component =
            original.r(
                ccr -> {
                  return runWithTrace(name, original, ccr);
                });
      }
      components.add(component);
    }
    return components;
  }
}
