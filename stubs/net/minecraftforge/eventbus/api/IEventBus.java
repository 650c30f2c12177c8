// Stand-in for Forge's event bus: listeners by event type (a lambda's type found by typetools), static
// @SubscribeEvent methods of a registered class; post returns whether the event was cancelled.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private final List<Map.Entry<Class<?>, Consumer<Object>>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        addListener((Class<T>) TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), listener);
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(Map.entry(type, e -> listener.accept((T) e)));
    }

    public void register(Class<?> holder) {
        for (Method m : holder.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())) continue;
            listeners.add(Map.entry(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (InvocationTargetException x) {
                    throw new RuntimeException(x.getCause());
                } catch (IllegalAccessException x) {
                    throw new IllegalStateException(x);
                }
            }));
        }
    }

    public int listenerCount() { return listeners.size(); }

    public boolean post(Event event) {
        for (var listener : List.copyOf(listeners)) {
            // Every matching listener runs in registration order, even after the event is
            // cancelled; Forge orders listeners by priority and skips a cancelled event for
            // listeners not asking for them.
            if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
        }
        return event.isCanceled();
    }
}
