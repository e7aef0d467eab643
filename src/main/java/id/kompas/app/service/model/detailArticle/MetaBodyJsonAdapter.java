/*
 * Reads and writes MetaBody, a JSON object with optional keys detail (any JSON value), length (an
 * integer), shortcode (a nested object handled by the Shortcode adapter) and type (a string).
 * fromJson clears one bit of a mask for each key seen. If all four were seen, it calls the plain
 * constructor; otherwise it calls a reflectively found defaults constructor that receives the
 * mask, so absent properties take their declared defaults. That constructor is looked up once and
 * cached. toJson writes the four keys in a fixed order.
 */
package id.kompas.app.service.model.detailArticle;

import java.io.IOException;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class MetaBodyJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;
    /**
     * Adapter for Object, which yields Moshi's generic form of whatever JSON sits under detail:
     * maps, lists, strings, doubles, booleans or null.
     */
    private final JsonAdapter nullableAnyAdapter;
    /**
     * Uses boxed Integer rather than Integer.TYPE, so a JSON null is accepted and returned as null
     * instead of failing.
     */
    private final JsonAdapter nullableIntAdapter;
    private final JsonAdapter nullableShortcodeAdapter;
    private final JsonAdapter nullableStringAdapter;
    private volatile Constructor constructorRef;

    public MetaBodyJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("detail", "length", "shortcode", "type");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"detail\", \"length\", \"shortcode\",\n      \"type\")");
        this.options = options;
        JsonAdapter nullableAnyAdapter = moshi.adapter(Object.class, SetsKt.emptySet(), "detail");
        Intrinsics.checkNotNullExpressionValue(nullableAnyAdapter, "moshi.adapter(Any::class\u2026ptySet(),\n      \"detail\")");
        this.nullableAnyAdapter = nullableAnyAdapter;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "length");
        Intrinsics.checkNotNullExpressionValue(nullableIntAdapter, "moshi.adapter(Int::class\u2026    emptySet(), \"length\")");
        this.nullableIntAdapter = nullableIntAdapter;
        JsonAdapter nullableShortcodeAdapter = moshi.adapter(Shortcode.class, SetsKt.emptySet(), "shortcode");
        Intrinsics.checkNotNullExpressionValue(nullableShortcodeAdapter, "moshi.adapter(Shortcode:\u2026 emptySet(), \"shortcode\")");
        this.nullableShortcodeAdapter = nullableShortcodeAdapter;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "type");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"type\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    @Override
    public MetaBody fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Object detail = null;
            Integer length = null;
            Shortcode shortcode = null;
            String type = null;
            // Bits 0 to 3 correspond to detail, length, shortcode and type. Each of -2, -3, -5 and
            // -9 below is the complement of one of those bits.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (index == 0) {
                    detail = this.nullableAnyAdapter.fromJson(reader);
                    mask &= -2;
                } else if (index == 1) {
                    length = (Integer) this.nullableIntAdapter.fromJson(reader);
                    mask &= -3;
                } else if (index == 2) {
                    shortcode = (Shortcode) this.nullableShortcodeAdapter.fromJson(reader);
                    mask &= -5;
                } else if (index == 3) {
                    type = (String) this.nullableStringAdapter.fromJson(reader);
                    mask &= -9;
                }
            }
            reader.endObject();
            // -16 is -1 with the four low bits cleared. For example, a payload with only type and
            // length gives -1 & -9 & -3 = -11. Bits 0 and 2 remain set, so detail and shortcode
            // are defaulted through the reflective path.
            if (mask == -16) {
                return new MetaBody(detail, length, shortcode, type);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // The parameter types must match the declared constructor exactly, including the
                // trailing int mask and marker, or the lookup throws NoSuchMethodException.
                constructor = MetaBody.class.getDeclaredConstructor(Object.class, Integer.class, Shortcode.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "MetaBody::class.java.get\u2026his.constructorRef = it }");
            }
            // The boxed mask tells the constructor which arguments to ignore in favour of
            // defaults. The final null fills the marker parameter, which only distinguishes the
            // signature.
            Object instance = constructor.newInstance(detail, length, shortcode, type, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (MetaBody) instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter writer, MetaBody value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // detail is written through the Object adapter, which picks a writer by the runtime type
        // of the value. length goes through the nullable Integer adapter.
        if (value_ != null) {
            writer.beginObject();
            writer.name("detail");
            this.nullableAnyAdapter.toJson(writer, value_.getDetail());
            writer.name("length");
            this.nullableIntAdapter.toJson(writer, value_.getLength());
            writer.name("shortcode");
            this.nullableShortcodeAdapter.toJson(writer, value_.getShortcode());
            writer.name("type");
            this.nullableStringAdapter.toJson(writer, value_.getType());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 30 = 21 prefix characters + 8 for MetaBody + 1 closing parenthesis.
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter(");
        sb.append("MetaBody");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (MetaBody) value);
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets call sites treat the throw as unchecked; at runtime the
        // original object is thrown as is.
        throw (T) thrown;
    }
}
