/*
 * Converts between a Message and a JSON object with a single success key, which is read and
 * written as a nullable string through Moshi. fromJson notes in a one-bit mask whether success
 * appeared. If it did, the one-argument constructor is called; if not, a Kotlin defaults
 * constructor found by reflection, and cached, supplies the value.
 */
package id.kompas.app.service.model.hotjarSurvey;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class MessageJsonAdapter extends JsonAdapter<Message> {
  private final JsonReader.Options options;

  /**
   * Requested once at construction and used for both reading and writing success.
   */
  private final JsonAdapter<String> nullableStringAdapter;

  private volatile Constructor<Message> constructorRef;

  public MessageJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("success");
    this.options = options;

    Set<Annotation> emptySet = SetsKt.emptySet();
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, emptySet,
        "success");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public Message fromJson(JsonReader reader) {
    try {
      String success = null;
      // Only bit 0x1 is used; a JSON null under success still clears it, so null is kept instead
      // of being replaced by the default.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Keys other than the exact name success, including case variants, are skipped together
          // with their values.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            success = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x1;
            break;
        }
      }
      reader.endObject();
      // 0xfffffffe means success was read. Otherwise mask stays at -1 and the constructor supplies
      // the default.
      if (mask == 0xfffffffe) {
        return new Message(success);
      }
      // The field was absent: use the synthetic defaults constructor with the bit mask.
      Constructor<Message> constructor = this.constructorRef;
      if (constructor == null) {
        // The signature is String, then the int mask, then the marker type; it throws
        // NoSuchMethodException if Message's constructor no longer matches.
        constructor = Message.class.getDeclaredConstructor(String.class, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      // success is always null on this path, since its key never appeared.
      return constructor.newInstance(success,mask,null);
    } catch (Throwable thrown) {
      // Any failure, checked or not, is rethrown without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Message value_) throws IOException {
    if(value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // A null success becomes a JSON null or is dropped from the object, depending on
    // serializeNulls.
    writer.beginObject();
    writer.name("success");
    this.nullableStringAdapter.toJson(writer, value_.getSuccess());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 0x1d is 29, the output length: 21 for the prefix, 7 for the name, 1 for the parenthesis.
    StringBuilder stringBuilder = new StringBuilder(0x1d).append("GeneratedJsonAdapter(").append("Message")
        .append(')');
    return stringBuilder.toString();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
