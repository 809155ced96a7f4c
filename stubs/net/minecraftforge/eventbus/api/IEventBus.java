// Stand-in for Forge 47 (not obtainable here): an event bus. register(Class) subscribes the class's
// static @SubscribeEvent methods, register(object) the object's instance ones, addListener(consumer) the
// consumer for the event type TypeTools reads from it, as Forge does. A bus made with a marker type (the
// mod bus, IModBusEvent) refuses a listener of any other event, as Forge's does.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    boolean post(Event event);

    static IEventBus create() {
        return create(Object.class);
    }

    static IEventBus create(Class<?> markerType) {
        List<Object[]> listeners = new ArrayList<>();
        return new IEventBus() {
            private void add(Class<?> eventType, Consumer<Event> listener) {
                if (!markerType.isAssignableFrom(eventType)) {
                    throw new IllegalArgumentException("This bus only accepts subclasses of " + markerType + ", which " + eventType + " is not.");
                }
                listeners.add(new Object[]{eventType, listener});
            }

            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass && m.getParameterCount() == 1) {
                        add(m.getParameterTypes()[0], event -> {
                            try {
                                m.invoke(isClass ? null : target, event);
                            } catch (InvocationTargetException e) {
                                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> consumer) {
                add(TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass()), event -> consumer.accept((T) event));
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean post(Event event) {
                // Listeners run in the order they were added, and every one of them sees an event
                // even after it is canceled; Forge orders listeners by priority and, by default,
                // skips the ones after a cancel.
                for (Object[] listener : new ArrayList<>(listeners)) {
                    if (((Class<?>) listener[0]).isInstance(event)) ((Consumer<Event>) listener[1]).accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
