// Stand-in for Flutter's StandardMessageCodec: null, strings and maps, in the stand-in's own byte format.
package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class StandardMessageCodec {
  public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

  public ByteBuffer encodeMessage(Object message) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      writeValue(new DataOutputStream(bytes), message);
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }

  public Object decodeMessage(ByteBuffer message) {
    byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      return readValue(new DataInputStream(new ByteArrayInputStream(bytes)));
    } catch (IOException e) {
      throw new IllegalArgumentException("Message corrupted", e);
    }
  }

  private void writeValue(DataOutputStream out, Object value) throws IOException {
    if (value == null) {
      out.writeByte(0);
    } else if (value instanceof String) {
      out.writeByte(1);
      // writeUTF stops strings whose encoded form exceeds 65535 bytes, so those fail here, unlike
      // Flutter's codec.
      out.writeUTF((String) value);
    } else if (value instanceof Map) {
      out.writeByte(2);
      out.writeInt(((Map<?, ?>) value).size());
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        writeValue(out, entry.getKey());
        writeValue(out, entry.getValue());
      }
    } else {
      // Numbers, booleans and lists also reach this branch and throw, although Flutter's codec
      // encodes them.
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  private Object readValue(DataInputStream in) throws IOException {
    switch (in.readByte()) {
      case 0: return null;
      case 1: return in.readUTF();
      case 2: {
        Map<Object, Object> map = new HashMap<>();
        for (int size = in.readInt(); size > 0; size--) {
          map.put(readValue(in), readValue(in));
        }
        return map;
      }
      default: throw new IllegalArgumentException("Message corrupted");
    }
  }
}
