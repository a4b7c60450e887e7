// Stand-in for Flutter's DartExecutor: carries each message the Dart side sends to the handler set under its channel name.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler != null) {
      handler.onMessage(message, callback);
    }
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    handlers.put(channel, handler);
  }
}
