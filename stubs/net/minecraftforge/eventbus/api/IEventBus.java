// Stand-in for Forge's IEventBus (a class here, not an interface): register(Class) adds its static
// @SubscribeEvent methods, register(object) its instance ones; post() calls every handler whose
// parameter type accepts the event (until one cancels it) and answers whether the event was canceled.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
	private final List<Object[]> handlers = new ArrayList<>();

	public void register(Object target) {
		boolean isClass = target instanceof Class;
		for (Method m : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
			if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
				m.setAccessible(true);
				handlers.add(new Object[] { m, isClass ? null : target });
			}
		}
	}

	public boolean post(Event event) {
		// Handlers run in registration order; Forge orders them by priority first.
		for (Object[] h : List.copyOf(handlers)) {
			Method m = (Method) h[0];
			if (m.getParameterTypes()[0].isInstance(event) && !event.isCanceled()) {
				try {
					m.invoke(h[1], event);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return event.isCanceled();
	}
}
