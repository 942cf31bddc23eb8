/*
 * Maps event types to listener collections in one lazily created, process-wide instance. register
 * adds a listener under a type, and post calls every listener for that type in the order the
 * collection returns them. Listeners run inside post on the caller's thread, so a listener that
 * posts another event runs that event nested inside the first. clear drops every registration at
 * once.
 */
package belrenor.ux.student.groupchat.a;

import java.util.Collection;
import java.util.Iterator;

import belrenor.ux.student.groupchat.data.ChatLogger;
import belrenor.ux.student.groupchat.data.MultiValueMap;

public final class EventBus {
	private static EventBus instance = null;
	private MultiValueMap<EventType, EventListener> handlers = new MultiValueMap<EventType, EventListener>();

	private EventBus() {
	}

	public static EventBus getInstance() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	@SuppressWarnings("unused")
	private void removeHandlers(EventType type) {
		if (!handlers.isEmpty()) {
			handlers.remove(type);
		}
	}

	private void removeExisting(EventType type,
			EventListener eventListener) {
		if (!handlers.isEmpty()) {
			if (handlers.removeEntry(
					type,
					eventListener)) {
				ChatLogger
						.log("There is a handler already regist, so we remove the last regist record");
			}
		}
	}

	public final void post(EventType type, Object data) {
		// With no listeners for the type, post returns without doing anything. The data, including
		// null, goes to each listener untouched.
		if (!handlers.isEmpty()) {
			Collection<EventListener> collection = handlers.get(type);
			if (collection == null || collection.isEmpty())
				return;
			for (Iterator<EventListener> iter = collection.iterator(); iter
					.hasNext();) {
				EventListener handle = iter.next();
				// The log tag is swapped in and then restored so that the caller's own tag
				// survives.
				String lastTag = ChatLogger.setLogTag("<<XHL-EventManager>>");
				ChatLogger.log("Excute a event handler, event is: "
						+ type.toString());
				ChatLogger.setLogTag(lastTag);
				// An exception thrown here skips the remaining listeners and propagates up to
				// whoever posted the event.
				handle.onEvent(data);
			}
		}
	}

	public final void register(EventType type, EventListener handler) {
		handlers.put(type, handler);
		String lastTag = ChatLogger.setLogTag("<<XHL-EventManager>>");
		// type.toString() gives the enum's description, not its constant name.
		ChatLogger.log("Regist a event handler, event is: " + type.toString());
		ChatLogger.setLogTag(lastTag);
	}

	public final void clear() {
		handlers.clear();
	}
}
