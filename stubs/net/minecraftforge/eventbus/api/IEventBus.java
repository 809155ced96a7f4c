// Stand-in for Forge 47 (not obtainable here): an event bus. register(Class) subscribes the class's
// static @SubscribeEvent methods, register(object) the object's instance ones.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        List<Object[]> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass && m.getParameterCount() == 1) {
                        listeners.add(new Object[]{m, isClass ? null : target});
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                for (Object[] listener : new ArrayList<>(listeners)) {
                    Method m = (Method) listener[0];
                    if (!m.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        m.invoke(listener[1], event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
