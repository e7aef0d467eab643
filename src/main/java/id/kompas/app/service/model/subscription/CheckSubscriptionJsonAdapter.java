/*
 * Moshi adapter that reads a JSON object into a CheckSubscription and writes one back. The
 * recognised names code, message, result and status are each decoded by their own adapter resolved
 * from Moshi, and all of them accept JSON null; unknown names are skipped. An int mask records
 * which names were present. When all four appear, the public constructor is called directly;
 * otherwise a reflective constructor that takes the mask fills in defaults, and it is cached after
 * its first lookup. Writing emits the four names in fixed order.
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

public final class CheckSubscriptionJsonAdapter extends JsonAdapter {
  private final Options options;

  private final JsonAdapter nullableIntAdapter;

  private final JsonAdapter nullableMessageAdapter;

  private final JsonAdapter nullableResultAdapter;

  private final JsonAdapter nullableStringAdapter;

  /**
   * Lazily looked-up defaults constructor; volatile, so a reference stored by one thread is seen
   * by others, and concurrent first calls may each look it up and store the same constructor.
   */
  private volatile Constructor<CheckSubscription> constructorRef;

  public CheckSubscriptionJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // selectName returns indexes 0 to 3 in this order, and index n owns bit n of the mask.
    Options options = Options.of("code", "message", "result",
        "status");
    Intrinsics.checkNotNullExpressionValue(options, "of(\"code\", \"message\", \"result\",\n      \"status\")");
    this.options = options;
    JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "code");
    Intrinsics.checkNotNullExpressionValue(nullableIntAdapter, "moshi.adapter(Int::class…      emptySet(), \"code\")");
    this.nullableIntAdapter = nullableIntAdapter;
    JsonAdapter nullableMessageAdapter = moshi.adapter(Message.class, SetsKt.emptySet(), "message");
    Intrinsics.checkNotNullExpressionValue(nullableMessageAdapter, "moshi.adapter(Message::c…   emptySet(), \"message\")");
    this.nullableMessageAdapter = nullableMessageAdapter;
    JsonAdapter nullableResultAdapter = moshi.adapter(Result.class, SetsKt.emptySet(), "result");
    Intrinsics.checkNotNullExpressionValue(nullableResultAdapter, "moshi.adapter(Result::cl…    emptySet(), \"result\")");
    this.nullableResultAdapter = nullableResultAdapter;
    JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
    Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
    this.nullableStringAdapter = nullableStringAdapter;
  }

  /**
   * No checked exception is declared: the catch hands every throwable to rethrow unchanged, so
   * IOException and reflection exceptions such as NoSuchMethodException reach the caller as they
   * are.
   */
  @Override
  public CheckSubscription fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // One bit per property, cleared once that property has been read.
      int mask = -1;
      Integer code = null;
      Message message = null;
      Result result = null;
      String status = null;
      while (reader.hasNext()) {
        int selectName = reader.selectName(this.options);
        if (selectName == -1) {
          reader.skipName();
          reader.skipValue();
        } else if (selectName == 0) {
          code = (Integer) this.nullableIntAdapter.fromJson(reader);
          // -2 is ~1, so bit 0 is cleared, and the compound assignment narrows the long result
          // back to int. A repeated name clears the same bit again and keeps the last value.
          mask &= -2L;
        } else if (selectName == 1) {
          message = (Message) this.nullableMessageAdapter.fromJson(reader);
          mask &= -3L;
        } else if (selectName == 2) {
          result = (Result) this.nullableResultAdapter.fromJson(reader);
          mask &= -5L;
        } else if (selectName == 3) {
          status = (String) this.nullableStringAdapter.fromJson(reader);
          mask &= -9L;
        }
      }
      reader.endObject();
      // -16 is ~0b1111, meaning bits 0 to 3 are all clear.
      if (mask == -16) {
        return new CheckSubscription(code, message, result, status);
      }
      // Some properties are missing: the synthetic defaults constructor fills them in.
      Constructor<CheckSubscription> constructor = this.constructorRef;
      if (constructor == null) {
        // The parameters mirror the four properties, then the int mask, then the marker type that
        // tells this constructor apart from the public one.
        constructor = CheckSubscription.class.getDeclaredConstructor(Integer.class, Message.class, Result.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
        Intrinsics.checkNotNullExpressionValue(constructor, "CheckSubscription::class…his.constructorRef = it }");
      }
      // Example: if only code and status were read, mask is -1 & ~1 & ~8 = -10. Bits 1 and 2 stay
      // set, so message and result take their defaults and the nulls passed for them are ignored.
      CheckSubscription instance = constructor.newInstance(code, message, result, status, Integer.valueOf(mask), null);
      Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
      return instance;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    writeCheckSubscription(writer, (CheckSubscription) value);
  }

  public void writeCheckSubscription(JsonWriter writer, CheckSubscription value_) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");
    if (value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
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
    // Capacity 39 equals the length of GeneratedJsonAdapter(CheckSubscription): 21 + 17 + 1.
    StringBuilder sb = new StringBuilder(39);
    sb.append("GeneratedJsonAdapter(");
    sb.append("CheckSubscription");
    sb.append(')');
    String sb2 = sb.toString();
    Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
    return sb2;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased and checks nothing, so thrown is thrown as is. The RuntimeException
    // return type lets callers write throw rethrow(...), so the compiler treats the call as ending
    // the method.
    throw (T) thrown;
  }
}
