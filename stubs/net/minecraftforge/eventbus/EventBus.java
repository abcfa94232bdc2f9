// Stand-in for Forge's EventBus: calls the @SubscribeEvent methods that accept an event.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                listeners.add(Map.entry(target, method));
            }
        }
    }

    public boolean post(Event event) {
        for (var listener : listeners) {
            try {
                if (listener.getValue().getParameterTypes()[0].isInstance(event)) listener.getValue().invoke(listener.getKey(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
