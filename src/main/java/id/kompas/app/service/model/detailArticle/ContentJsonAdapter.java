/*
 * Reads and writes the detail-article Content object as JSON with two optional keys: body, a
 * string, and meta_body, a nested object handled by the MetaBody adapter. fromJson records which
 * keys appeared in a bit mask. When both appeared, it calls the two-argument constructor directly.
 * Otherwise it uses a reflectively found constructor that also takes the mask, cached in
 * constructorRef for later calls. Any exception from reading or reflection is rethrown unchanged
 * through sneakyThrow.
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

public final class ContentJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;
    private final JsonAdapter nullableStringAdapter;
    private final JsonAdapter nullableMetaBodyAdapter;
    /**
     * Lazily filled cache of the mask-taking constructor. It is volatile so that other threads see
     * the published reference; a race only repeats an equivalent lookup.
     */
    private volatile Constructor constructorRef;

    public ContentJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("body", "meta_body");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"body\", \"meta_body\")");
        this.options = options;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "body");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"body\")");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter nullableMetaBodyAdapter = moshi.adapter(MetaBody.class, SetsKt.emptySet(), "meta_body");
        Intrinsics.checkNotNullExpressionValue(nullableMetaBodyAdapter, "moshi.adapter(MetaBody::\u2026 emptySet(), \"meta_body\")");
        this.nullableMetaBodyAdapter = nullableMetaBodyAdapter;
    }

    @Override
    public Content fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String body = null;
            MetaBody metaBody = null;
            // All bits start set. Bit 0 is cleared when body is seen and bit 1 when meta_body is
            // seen. An explicit JSON null still clears its bit, so it is passed on as null rather
            // than defaulted.
            int mask = -1;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index == -1) {
                    reader.skipName();
                    reader.skipValue();
                } else if (index == 0) {
                    body = (String) this.nullableStringAdapter.fromJson(reader);
                    mask &= -2;
                } else if (index == 1) {
                    metaBody = (MetaBody) this.nullableMetaBodyAdapter.fromJson(reader);
                    mask &= -3;
                }
            }
            reader.endObject();
            // A mask of -4 means both low bits are cleared, so both keys were present. With only
            // body present, the mask is -1 & -2 = -2; bit 1 stays set and the reflective path
            // runs.
            if (mask == -4) {
                return new Content(body, metaBody);
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // This is the constructor Kotlin generates for default arguments. The extra int
                // marks which parameters to replace with their defaults, and the last parameter is
                // the marker type, passed as null.
                constructor = Content.class.getDeclaredConstructor(String.class, MetaBody.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "Content::class.java.getD\u2026his.constructorRef = it }");
            }
            Object instance = constructor.newInstance(body, metaBody, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (Content) instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter writer, Content value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Both fields are written even when null; whether a null is actually emitted depends on
        // the writer's serializeNulls setting.
        if (value_ != null) {
            writer.beginObject();
            writer.name("body");
            this.nullableStringAdapter.toJson(writer, value_.getBody());
            writer.name("meta_body");
            this.nullableMetaBodyAdapter.toJson(writer, value_.getMetaBody());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 29 = 21 prefix characters + 7 for Content + 1 closing parenthesis.
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Content");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Content) value);
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets call sites treat the throw as unchecked; at runtime the
        // original object is thrown as is.
        throw (T) thrown;
    }
}
