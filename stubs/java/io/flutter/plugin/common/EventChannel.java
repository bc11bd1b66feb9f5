// Stand-in for the Flutter engine (a host that can't be had): a named event stream; the messenger
// plays the Dart listener (see DartExecutor.listen).
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).setStreamHandler(name, handler);
        }
    }
}
