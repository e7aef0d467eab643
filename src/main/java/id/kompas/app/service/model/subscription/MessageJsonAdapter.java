/*
 * Moshi adapter that reads a JSON object into a Message and writes one back, with message as its
 * only recognised name. The value goes through a nullable String adapter, so a JSON null is
 * accepted and stored as null, and every other name is skipped with its value. If message never
 * appears, a cached reflective constructor builds the instance with the property's default.
 * Writing emits just the message name, and a null Message is refused unless the adapter is wrapped
 * with nullSafe.
 */
package id.kompas.app.service.model.subscription;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class MessageJsonAdapter extends JsonAdapter {
  private final Options options;

  private final JsonAdapter nullableStringAdapter;

  /**
   * Cached defaults constructor, looked up only the first time an object lacks message; volatile
   * makes the stored reference visible across threads.
   */
  private volatile Constructor<Message> constructorRef;

  public MessageJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    Options options = Options.of("message");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"message\")");
    this.options = options;
    JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "message");
    Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…   emptySet(), \"message\")");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public Message fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // One bit per property, cleared once that property has been read.
      int mask = -1;
      String message = null;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName == 0) {
          message = (String) this.nullableStringAdapter.fromJson(reader);
          // -2 is ~1, so bit 0 is cleared. A repeated message name keeps the last value.
          mask &= -2L;
        }
      }
      reader.endObject();
      // -2 means bit 0 is clear, so "message" appeared. Otherwise mask is still -1 and the default
      // is used.
      if (mask == -2) {
        return new Message(message);
      }
      // The property is missing: the synthetic defaults constructor fills it in.
      Constructor<Message> constructor = this.constructorRef;
      if (constructor == null) {
        // Matches the synthetic constructor's shape: the property, an int mask, then the marker
        // type that separates it from Message(String).
        constructor = Message.class.getDeclaredConstructor(String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "Message::class.java.getD…his.constructorRef = it }");
      }
      // Here mask is always -1, so the constructor substitutes the default for message and ignores
      // the null passed for it.
      Message instance = constructor.newInstance(message, Integer.valueOf(mask), null);
      Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
      return instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeMessage(writer, (Message) value);
  }

  public void writeMessage(JsonWriter writer, Message value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("message");
    this.nullableStringAdapter.toJson(writer, value_.getMessage());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 29 equals the length of GeneratedJsonAdapter(Message): 21 + 7 + 1.
    StringBuilder sb = new StringBuilder(29);
    sb.append("GeneratedJsonAdapter(");
    sb.append("Message");
    sb.append(')');
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
    return sb2;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so nothing is checked; the declared return type only lets callers write
    // throw rethrow(...).
    throw (T) thrown;
  }
}
