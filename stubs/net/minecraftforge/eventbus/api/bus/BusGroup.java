// Stand-in for EventBus 7's BusGroup: one EventBus per event class; registers @SubscribeEvent methods.
package net.minecraftforge.eventbus.api.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> EventBus<T> bus(Class<T> eventType) {
        return (EventBus<T>) this.buses.computeIfAbsent(eventType, type -> new EventBus<>());
    }

    @SuppressWarnings("unchecked")
    public <T> void post(T event) {
        this.bus((Class<T>) event.getClass()).post(event);
    }

    public void register(Object listener) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                this.bus(method.getParameterTypes()[0]).addListener(event -> invoke(method, listener, event));
            }
        }
    }

    private static void invoke(Method method, Object listener, Object event) {
        try {
            method.invoke(listener, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        }
    }
}
