// Stand-in for the Flutter engine (a host that can't be had): no Dart runs; a test or a try plays
// the Dart side, calling the registered handlers with call() and reading what native code sent.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DartExecutor implements BinaryMessenger {
    /** Marks a call that no handler implements. */
    public static final Object NOT_IMPLEMENTED = new Object();

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streams = new HashMap<>();
    private final List<String> sent = new ArrayList<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streams.put(channel, handler);
    }

    /** A Dart-side call: the reply given to success (an error as "error:code:message"), or NOT_IMPLEMENTED. */
    public Object call(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        final Object[] reply = {NOT_IMPLEMENTED};
        if (handler != null) {
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply[0] = result;
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply[0] = "error:" + errorCode + ":" + errorMessage;
                }

                @Override
                public void notImplemented() {
                    reply[0] = NOT_IMPLEMENTED;
                }
            });
        }
        return reply[0];
    }

    /** A Dart-side listen: the events the stream sends at once ("end" for endOfStream). */
    public List<Object> listen(String channel) {
        List<Object> events = new ArrayList<>();
        EventChannel.StreamHandler handler = streams.get(channel);
        if (handler != null) {
            handler.onListen(null, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    events.add(event);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    events.add("error:" + errorCode);
                }

                @Override
                public void endOfStream() {
                    events.add("end");
                }
            });
        }
        return events;
    }

    public void sentToDart(String channel, MethodCall call) {
        sent.add(channel + "#" + call.method + ":" + call.arguments);
    }

    /** What native code invoked on the Dart side, as "channel#method:arguments". */
    public List<String> getSent() {
        return sent;
    }
}
