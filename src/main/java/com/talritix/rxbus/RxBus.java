/*
 * Keeps, under the bus's own lock, each listener's event classes, a set of paused listeners and
 * the latest sticky event per exact class. register and post pick their targets while holding the
 * lock. They then hand each event to deliver outside it. deliver runs the listener on the main
 * thread and checks again under the lock that the listener is still registered and not paused.
 */
package com.talritix.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Event bus: a listener registers for event classes and gets every posted event that is an
 * instance of one of them, on the main thread. unInject pauses a listener while keeping its
 * classes; inject resumes it. A sticky event is also handed to listeners that register later.
 */
public class RxBus {

    public interface OnEventListener {
        void onEvent(Object event);
    }

    private static final RxBus DEFAULT = new RxBus();

    /**
     * Insertion-ordered, so a post reaches listeners in the order they first registered.
     */
    private final Map<OnEventListener, Set<Class<?>>> registrations = new LinkedHashMap<>();
    private final Set<OnEventListener> paused = new LinkedHashSet<>();
    /**
     * Keyed by the event's exact runtime class, so a later sticky event of the same class replaces
     * the earlier one.
     */
    private final Map<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(OnEventListener listener, Class<?>... eventClasses) {
        List<Object> sticky = new ArrayList<>();
        synchronized (this) {
            Set<Class<?>> classes = registrations.get(listener);
            if (classes == null) {
                classes = new LinkedHashSet<>();
                registrations.put(listener, classes);
            }
            // Classes add to those from earlier calls; duplicates collapse in the set.
            classes.addAll(Arrays.asList(eventClasses));
            // Registering again resumes a listener paused by unInject.
            paused.remove(listener);
            for (Object event : stickyEvents.values()) {
                // Only the classes passed in this call are checked, so sticky events that match
                // earlier registrations are not replayed again.
                if (matches(eventClasses, event)) {
                    sticky.add(event);
                }
            }
        }
        // Delivered after the lock is released, so listener code never runs while this method
        // holds the bus.
        for (Object event : sticky) {
            deliver(listener, event);
        }
    }

    public synchronized void unregister(OnEventListener listener) {
        registrations.remove(listener);
        paused.remove(listener);
    }

    public synchronized void inject(OnEventListener listener) {
        paused.remove(listener);
    }

    public synchronized void unInject(OnEventListener listener) {
        // Unregistered listeners are not added, so paused only holds registered ones.
        if (registrations.containsKey(listener)) {
            paused.add(listener);
        }
    }

    public void post(Object event) {
        List<OnEventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<OnEventListener, Set<Class<?>>> entry : registrations.entrySet()) {
                // Builds a snapshot of targets; a listener that leaves before its delivery runs is
                // skipped by deliver.
                if (!paused.contains(entry.getKey())
                        && matches(entry.getValue().toArray(new Class<?>[0]), event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        for (OnEventListener listener : targets) {
            deliver(listener, event);
        }
    }

    public void postSticky(Object event) {
        synchronized (this) {
            // A null event throws here on getClass.
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * Uses isInstance, so a listener registered for Object matches every event; an empty class
     * array matches nothing.
     */
    private static boolean matches(Class<?>[] classes, Object event) {
        for (Class<?> c : classes) {
            if (c.isInstance(event)) {
                return true;
            }
        }
        return false;
    }

    /** Skips listeners that left between the post and the delivery. */
    private void deliver(final OnEventListener listener, final Object event) {
        Runnable call = () -> {
            boolean active;
            synchronized (RxBus.this) {
                active = registrations.containsKey(listener) && !paused.contains(listener);
            }
            if (active) {
                listener.onEvent(event);
            }
        };
        // On the main thread the listener runs at once, inside post. From any other thread it is
        // queued on the main looper, so post returns before delivery and events from one thread
        // arrive in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
