/*
 * Exercises RxBus delivery with one listener that appends each event to got. register filters by
 * class, unInject pauses delivery until inject resumes it, unregister ends it, and a sticky post
 * reaches a listener registered later.
 */
package com.talritix.rxbus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    private final RxBus bus = new RxBus();
    private final List<Object> got = new ArrayList<>();
    private final RxBus.OnEventListener listener = got::add;

    @Test
    public void deliversOnlyRegisteredClassesWhileActive() {
        bus.register(listener, String.class);
        bus.register(listener, Integer.class);
        bus.post("a");
        // 1L is a Long, which is not registered, so it is dropped, as are "paused" while
        // uninjected and "gone" after unregistering.
        bus.post(1L);
        bus.unInject(listener);
        bus.post("paused");
        bus.inject(listener);
        bus.post(2);
        bus.unregister(listener);
        bus.post("gone");
        assertEquals(List.of("a", 2), got);
    }

    @Test
    public void stickyEventReachesLaterListener() {
        bus.postSticky("kept");
        bus.register(listener, String.class);
        assertEquals(List.of("kept"), got);
    }
}
