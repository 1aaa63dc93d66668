// Stand-in for Forge's EventBus: calls listeners whose event type matches, by priority; the type of a lambda listener is read from its caller's bytecode.
package net.minecraftforge.eventbus;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            Object receiver = isClass ? null : target;
            add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (java.lang.reflect.InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge reads a lambda's event type from the lambda itself. This stub reads the caller's
        // class file instead and takes the lambda created just before the addListener call on the
        // caller's line. So it throws when two such calls with different event types share a line,
        // or when a method without line numbers has several.
        Class<?> type = eventTypeOf(consumer);
        add(new Listener(type, EventPriority.NORMAL, false, e -> ((Consumer<Event>) consumer).accept(e)));
    }

    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, priority, receiveCanceled, e -> ((Consumer<Event>) consumer).accept(e)));
    }

    /** Keeps listeners ordered by priority, in order of registration within a priority. */
    private synchronized void add(Listener l) {
        int i = 0;
        while (i < listeners.size() && listeners.get(i).priority.ordinal() <= l.priority.ordinal()) i++;
        listeners.add(i, l);
    }

    @Override public boolean post(Event event) {
        for (Listener l : listeners) {
            if (l.type.isInstance(event) && (!event.isCanceled() || l.receiveCanceled)) l.call.accept(event);
        }
        return event.isCanceled();
    }

    /**
     * The event type of a listener: from the generic interface of a plain class, or, for a lambda or method
     * reference, from the invokedynamic that created it in the calling method (the type it was instantiated with).
     */
    private static Class<?> eventTypeOf(Consumer<?> consumer) {
        Class<?> c = consumer.getClass();
        if (!c.isSynthetic() && !c.isHidden()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class && p.getActualTypeArguments()[0] instanceof Class<?> a) return a;
            }
        }
        StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> !IEventBus.class.isAssignableFrom(f.getDeclaringClass())).findFirst()).orElseThrow();
        Class<?> cls = caller.getDeclaringClass();
        ClassNode node = new ClassNode();
        try (InputStream in = cls.getClassLoader().getResourceAsStream(cls.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_FRAMES);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + cls.getName() + " to find the event type of a listener", e);
        }
        Set<String> found = new HashSet<>();
        for (MethodNode m : node.methods) {
            if (!m.name.equals(caller.getMethodName()) || !m.desc.equals(caller.getDescriptor())) continue;
            int line = -1;
            String lastType = null;
            for (AbstractInsnNode insn = m.instructions.getFirst(); insn != null; insn = insn.getNext()) {
                if (insn instanceof LineNumberNode ln) line = ln.line;
                if (insn instanceof InvokeDynamicInsnNode indy && indy.bsmArgs.length >= 3 && indy.bsmArgs[2] instanceof org.objectweb.asm.Type t
                        && indy.bsm.getOwner().equals("java/lang/invoke/LambdaMetafactory") && t.getArgumentTypes().length == 1) {
                    lastType = t.getArgumentTypes()[0].getClassName();
                }
                if (insn instanceof MethodInsnNode call && call.name.equals("addListener") && call.desc.equals("(Ljava/util/function/Consumer;)V")
                        && (line == caller.getLineNumber() || caller.getLineNumber() < 0) && lastType != null) {
                    found.add(lastType);
                }
            }
        }
        if (found.size() != 1) throw new IllegalArgumentException("cannot tell the event type of a listener added in " + cls.getName() + "." + caller.getMethodName() + ": " + found);
        try {
            return Class.forName(found.iterator().next(), false, cls.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
