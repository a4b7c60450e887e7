// Stand-in for Flutter's BasicMessageChannel: decodes what arrives on its channel and hands it to the handler.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final StandardMessageCodec codec;

  public BasicMessageChannel(BinaryMessenger messenger, String name, StandardMessageCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  @SuppressWarnings("unchecked")
  public void setMessageHandler(MessageHandler<T> handler) {
    // Flutter clears the channel when the handler is null; this stub registers a wrapper that
    // throws once a message arrives.
    messenger.setMessageHandler(name, (message, callback) ->
        handler.onMessage((T) codec.decodeMessage(message), reply -> callback.reply(codec.encodeMessage(reply))));
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }

  public interface Reply<T> {
    void reply(T reply);
  }
}
