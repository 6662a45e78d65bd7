// Stand-in for Fabric API's Event: just what this project calls, for its tests and start.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final Class<T> type;
	private final Function<T[], T> factory;
	private T invoker;

	Event(Class<T> type, Function<T[], T> factory) {
		this.type = type;
		this.factory = factory;
		rebuild();
	}

	@SuppressWarnings("unchecked")
	private void rebuild() {
		invoker = factory.apply(listeners.toArray((T[]) java.lang.reflect.Array.newInstance(type, 0)));
	}

	public void register(T listener) {
		listeners.add(listener);
		rebuild();
	}

	public T invoker() {
		return invoker;
	}
}
