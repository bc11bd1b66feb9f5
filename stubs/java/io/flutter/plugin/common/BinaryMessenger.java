// Stand-in for the Flutter engine (a host that can't be had): where method channels are registered by name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
