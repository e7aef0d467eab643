/*
 * Maps a JSON object with content and detail keys to a Result and back, using Moshi. content is
 * parsed as a list of Content elements and detail through a Detail adapter. fromJson tracks in a
 * two-bit mask which keys arrived and uses the plain constructor only when both did. For partial
 * input, the reflective defaults constructor is found once and cached for later reads.
 */
package id.kompas.app.service.model.detailArticleInfografik;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class ResultJsonAdapter extends JsonAdapter<Result> {
  private final JsonReader.Options options;

  private final JsonAdapter<List<Content>> nullableListOfContentAdapter;

  private final JsonAdapter<Detail> nullableDetailAdapter;

  private volatile Constructor<Result> constructorRef;

  public ResultJsonAdapter(Moshi moshi) {
    JsonReader.Options options = JsonReader.Options.of("content", "detail");
    this.options = options;

    // Builds the parameterized List<Content> type so that Moshi returns a list adapter that reads
    // each array element with the Content adapter instead of producing a raw List.
    Type type = Types.newParameterizedType(List.class, Content.class);
    Set<Annotation> emptySet = SetsKt.emptySet();
    JsonAdapter<List<Content>> nullableListOfContentAdapter = moshi.adapter(type,
        emptySet, "content");
    this.nullableListOfContentAdapter = nullableListOfContentAdapter;

    emptySet = SetsKt.emptySet();
    JsonAdapter<Detail> nullableDetailAdapter = moshi.adapter(Detail.class, emptySet,
        "detail");
    this.nullableDetailAdapter = nullableDetailAdapter;
  }

  @Override
  public Result fromJson(JsonReader reader) {
    try {
      List<Content> content = null;
      Detail detail = null;
      // Bit 0x1 marks content and 0x2 marks detail; all higher bits stay set, which is why a full
      // read ends at 0xfffffffc rather than 0.
      int mask = -1;
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Names not in options are left unread by selectName, so they are consumed here along
          // with their values.
          case -1:
            reader.skipName();
            reader.skipValue();
            break;
          case 0:
            // A JSON null here gives a null list and still clears the bit, so no default replaces
            // it.
            content = this.nullableListOfContentAdapter.fromJson(reader);
            mask &= ~0x1;
            break;
          case 1:
            detail = this.nullableDetailAdapter.fromJson(reader);
            mask &= ~0x2;
            break;
        }
      }
      reader.endObject();
      // 0xfffffffc means both keys were read. If only content is missing, mask is 0xfffffffd and
      // the defaults path is taken.
      if (mask == 0xfffffffc) {
        return new Result(content, detail);
      }
      // Some fields were absent: use the synthetic defaults constructor with the bit mask.
      Constructor<Result> constructor = this.constructorRef;
      if (constructor == null) {
        // The lookup signature is List, Detail, the int mask and the marker; List is erased, so no
        // element type appears.
        constructor = Result.class.getDeclaredConstructor(List.class, Detail.class,
            Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = constructor;
      }
      // The defaults constructor applies defaults only to the parameters whose mask bits are still
      // set.
      return constructor.newInstance(content,detail,mask,null);
    } catch (Throwable thrown) {
      // Any failure, including IOException from the reader or a failed lookup, is rethrown as is.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void toJson(JsonWriter writer, Result value_) throws IOException {
    if(value_ == null) {
      throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }
    // Keys are written in options order, and both are emitted even when null, subject to the
    // writer's serializeNulls setting.
    writer.beginObject();
    writer.name("content");
    this.nullableListOfContentAdapter.toJson(writer, value_.getContent());
    writer.name("detail");
    this.nullableDetailAdapter.toJson(writer, value_.getDetail());
    writer.endObject();
  }

  @Override
  public String toString() {
    // Capacity 28 equals the output length: 21 for the prefix, 6 for the name, 1 for the
    // parenthesis.
    StringBuilder stringBuilder = new StringBuilder(28).append("GeneratedJsonAdapter(").append("Result")
        .append(')');
    return stringBuilder.toString();
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
