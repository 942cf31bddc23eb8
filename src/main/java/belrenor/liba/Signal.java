package belrenor.liba;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A signal: receivers' methods are connected to it by name, and emitting it calls each of them
 * with the emitted arguments. Another signal can be connected too; it is emitted in turn.
 */
public class Signal {
    private final Class<?>[] types;
    private final List<Object> receivers = new ArrayList<>();
    private final List<Method> slots = new ArrayList<>();

    public Signal(Class<?>... types) {
        this.types = types == null ? new Class<?>[0] : types;
    }

    /** Connects receiver's method slotName, or emits when the signal itself carries (x, String). */
    public void a(Object receiver, String slotName) {
        if (types.length == 2 && types[1] == String.class && isInstance(types[0], receiver)) {
            emit(receiver, slotName);
        } else {
            connect(receiver, slotName);
        }
    }

    public synchronized void connect(Object receiver, String slotName) {
        Method slot = findSlot(receiver.getClass(), slotName);
        if (slot == null) {
            throw new IllegalArgumentException("no slot " + slotName + " in " + receiver.getClass().getName());
        }
        receivers.add(receiver);
        slots.add(slot);
    }

    /** One argument: another signal is connected, an array is emitted, a connected receiver is disconnected, anything else is emitted. */
    public void a(Object x) {
        if (x instanceof Signal) {
            synchronized (this) {
                receivers.add(x);
                slots.add(null);
            }
        } else if (x instanceof Object[]) {
            emit((Object[]) x);
        } else if (isConnected(x)) {
            disconnect(x);
        } else {
            emit(x);
        }
    }

    public void a(Object... args) {
        emit(args);
    }

    public void disconnect() {
        disconnectAll();
    }

    public synchronized void disconnectAll() {
        receivers.clear();
        slots.clear();
    }

    public synchronized void disconnect(Object receiver) {
        for (int index = receivers.size() - 1; index >= 0; index--) {
            if (receivers.get(index) == receiver) {
                receivers.remove(index);
                slots.remove(index);
            }
        }
    }

    public void emit(Object... args) {
        Object[] values = args == null ? new Object[] {null} : args;
        List<Object> targets;
        List<Method> methods;
        synchronized (this) {
            targets = new ArrayList<>(receivers);
            methods = new ArrayList<>(slots);
        }
        for (int index = 0; index < targets.size(); index++) {
            Method slot = methods.get(index);
            if (slot == null) {
                ((Signal) targets.get(index)).emit(values);
                continue;
            }
            int count = slot.getParameterTypes().length;
            Object[] passed = new Object[count];
            System.arraycopy(values, 0, passed, 0, Math.min(count, values.length));
            try {
                slot.invoke(targets.get(index), passed);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }

    private synchronized boolean isConnected(Object receiver) {
        for (Object target : receivers) {
            if (target == receiver) {
                return true;
            }
        }
        return false;
    }

    /** The method of that name taking the signal's arguments, else the one taking the most of them, else any. */
    private Method findSlot(Class<?> type, String name) {
        Method best = null;
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && (best == null || fits(method) > fits(best))) {
                    best = method;
                }
            }
        }
        if (best != null) {
            best.setAccessible(true);
        }
        return best;
    }

    private int fits(Method method) {
        int count = method.getParameterTypes().length;
        return count <= types.length ? count + 1 : -count;
    }

    private static boolean isInstance(Class<?> type, Object value) {
        if (value == null) {
            return false;
        }
        if (type.isPrimitive()) {
            return value instanceof Number || value instanceof Boolean || value instanceof Character;
        }
        return type.isInstance(value);
    }
}
