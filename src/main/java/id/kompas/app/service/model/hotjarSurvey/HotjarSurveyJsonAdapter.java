/*
 * Reads and writes HotjarSurvey values as JSON objects with code, message, result and status keys
 * through Moshi. One adapter per field is fetched from Moshi when this adapter is built. message
 * and result are nested objects handled by adapters for Message and Result, while code and status
 * are a nullable integer and a nullable string. fromJson records the keys it saw in a bit mask. A
 * complete object goes to the direct constructor; anything less goes to the cached Kotlin defaults
 * constructor together with the mask.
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

public final class HotjarSurveyJsonAdapter extends JsonAdapter<HotjarSurvey> {
  /**
   * selectName returns each key's index in this list, so cases 0 through 3 in the switch must
   * follow the same order.
   */
  private final JsonReader.Options options;

  private final JsonAdapter<Integer> nullableIntAdapter;

  private final JsonAdapter<Message> nullableMessageAdapter;

  private final JsonAdapter<Result> nullableResultAdapter;

  private final JsonAdapter<String> nullableStringAdapter;

  /**
   * Cached the first time a key is missing; being volatile, a concurrent read either sees the
   * finished reference or performs the lookup itself.
   */
  private volatile Constructor<HotjarSurvey> constructorRef;

  public HotjarSurveyJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("code", "message", "result",
        "status");
    this.options = options;


    Set<Annotation> emptySet = SetsKt.emptySet();
    JsonAdapter<Integer> nullableIntAdapter = moshi.adapter(Integer.class, emptySet,
        "code");
    this.nullableIntAdapter = nullableIntAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Message> nullableMessageAdapter = moshi.adapter(Message.class,
        emptySet, "message");
    this.nullableMessageAdapter = nullableMessageAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Result> nullableResultAdapter = moshi.adapter(Result.class, emptySet,
        "result");
    this.nullableResultAdapter = nullableResultAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class, emptySet,
        "status");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  @Override
  public HotjarSurvey fromJson(JsonReader reader) {
    try {
      Integer code = null;
      Message message = null;
      Result result = null;
      String status = null;
      // -1 sets every bit, and clearing 0x1, 0x2, 0x4 and 0x8 marks code, message, result and
      // status as present.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // On a miss selectName consumes nothing, hence skipName before skipValue; a nested
          // object under an unknown key is skipped whole.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // An explicit JSON null reads as null and still clears the bit, so it reaches the
            // constructor as null, not as the default.
            code = this.nullableIntAdapter.fromJson(reader);
            mask &= ~0x1;
            break;
          case 1:
            message = this.nullableMessageAdapter.fromJson(reader);
            mask &= ~0x2;
            break;
          case 2:
            result = this.nullableResultAdapter.fromJson(reader);
            mask &= ~0x4;
            break;
          case 3:
            status = this.nullableStringAdapter.fromJson(reader);
            mask &= ~0x8;
            break;
        }
      }
      reader.endObject();
      // With only code missing the mask is 0xfffffff1, which fails this test and takes the
      // defaults path.
      if (mask == 0xfffffff0) {
        return new HotjarSurvey(code, message,
            result, status);
      }
      // Some fields were absent: use the synthetic defaults constructor with the bit mask.
      Constructor<HotjarSurvey> constructor = this.constructorRef;
      if (constructor == null) {
        // If HotjarSurvey's constructor parameters change, this signature must change with them,
        // or NoSuchMethodException is thrown and rethrown unwrapped by the catch below.
        constructor = HotjarSurvey.class.getDeclaredConstructor(Integer.class,
            Message.class, Result.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      // The trailing null fills the marker slot.
      return constructor.newInstance(code,message,result,status,mask,null);
    } catch (Throwable thrown) {
      // Checked exceptions such as IOException from the reader leave unchanged despite the missing
      // throws clause.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, HotjarSurvey value_) throws IOException {
    if(value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // All four keys are emitted in options order; null fields pass through the nullable adapters,
    // and JsonWriter omits those pairs unless serializeNulls is enabled.
    writer.beginObject();
    writer.name("code");
    this.nullableIntAdapter.toJson(writer, value_.getCode());
    writer.name("message");
    this.nullableMessageAdapter.toJson(writer, value_.getMessage());
    writer.name("result");
    this.nullableResultAdapter.toJson(writer, value_.getResult());
    writer.name("status");
    this.nullableStringAdapter.toJson(writer, value_.getStatus());
    writer.endObject();
  }

  @Override
  public String toString() {
    // 0x22 is 34, the exact output length: a 21-character prefix, a 12-character name and a
    // closing parenthesis.
    StringBuilder stringBuilder = new StringBuilder(0x22).append("GeneratedJsonAdapter(").append("HotjarSurvey")
        .append(')');
    return stringBuilder.toString();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
