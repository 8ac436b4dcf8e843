// Stand-in for Forge's IEventBus (host not available here): a plain class dispatching events to static @SubscribeEvent methods.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IEventBus {
    private record Handler(Class<?> type, Method method) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    // Registers each static @SubscribeEvent method for events of its parameter's type (and subclasses).
    public void register(Class<?> target) {
        for (Method method : target.getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || !method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + method);
            }
            method.setAccessible(true);
            handlers.add(new Handler(method.getParameterTypes()[0], method));
        }
    }

    public boolean post(Event event) {
        // Handlers run in registration order, and each matching one is called even after the event
        // is canceled; Forge orders them by priority and skips canceled events for handlers
        // without receiveCanceled.
        for (Handler handler : handlers) {
            if (!handler.type().isInstance(event)) {
                continue;
            }
            try {
                handler.method().invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) {
                    throw r;
                }
                if (e.getCause() instanceof Error err) {
                    throw err;
                }
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }

    public void clear() {
        handlers.clear();
    }
}
