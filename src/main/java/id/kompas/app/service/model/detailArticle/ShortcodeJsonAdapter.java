/*
 * Reads and writes Shortcode, a JSON object with optional keys meta, sizes, src, caption, credit
 * and cover_src. The first two are nested objects with their own adapters; the last four are
 * strings sharing a single String adapter. fromJson switches on the key index, stores the value
 * and clears that key's bit in a mask. The mask then selects between the plain six-argument
 * constructor and a cached reflective defaults constructor. toJson emits all six keys in a fixed
 * order.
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

public final class ShortcodeJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;
    private final JsonAdapter nullableMetaAdapter;
    private final JsonAdapter nullableSizesAdapter;
    /**
     * One nullable String adapter serves src, caption, credit and cover_src; the "src" label only
     * affects error messages.
     */
    private final JsonAdapter nullableStringAdapter;
    private volatile Constructor constructorRef;

    public ShortcodeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Positions 0 to 5 here are the case labels in fromJson. The JSON key cover_src maps to
        // the coverSrc property.
        JsonReader.Options options = JsonReader.Options.of("meta", "sizes", "src", "caption", "credit", "cover_src");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"meta\", \"sizes\", \"src\u2026   \"credit\", \"cover_src\")");
        this.options = options;
        JsonAdapter nullableMetaAdapter = moshi.adapter(Meta.class, SetsKt.emptySet(), "meta");
        Intrinsics.checkNotNullExpressionValue(nullableMetaAdapter, "moshi.adapter(Meta::clas\u2026emptySet(),\n      \"meta\")");
        this.nullableMetaAdapter = nullableMetaAdapter;
        JsonAdapter nullableSizesAdapter = moshi.adapter(Sizes.class, SetsKt.emptySet(), "sizes");
        Intrinsics.checkNotNullExpressionValue(nullableSizesAdapter, "moshi.adapter(Sizes::cla\u2026     emptySet(), \"sizes\")");
        this.nullableSizesAdapter = nullableSizesAdapter;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "src");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl\u2026\n      emptySet(), \"src\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    @Override
    public Shortcode fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bit n is cleared when the key at table position n is read: -2, -3, -5, -9, -17 and
            // -33 are the complements of 1, 2, 4, 8, 16 and 32.
            int mask = -1;
            Meta meta = null;
            Sizes sizes = null;
            String src = null;
            String caption = null;
            String credit = null;
            String coverSrc = null;
            while (reader.hasNext()) {
                // A key not in the table gives -1, and its value is skipped. A repeated key
                // overwrites the earlier value and clears the same bit again.
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        meta = (Meta) this.nullableMetaAdapter.fromJson(reader);
                        mask &= -2;
                        break;
                    case 1:
                        sizes = (Sizes) this.nullableSizesAdapter.fromJson(reader);
                        mask &= -3;
                        break;
                    case 2:
                        src = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -5;
                        break;
                    case 3:
                        caption = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -9;
                        break;
                    case 4:
                        credit = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -17;
                        break;
                    case 5:
                        coverSrc = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -33;
                        break;
                }
            }
            reader.endObject();
            // -64 means all six low bits are cleared. With only src and caption present, the mask
            // is -1 & -5 & -9 = -13, which leaves bits 0, 1, 4 and 5 set, so meta, sizes, credit
            // and coverSrc get their defaults.
            if (mask == -64) {
                return new Shortcode(meta, sizes, src, caption, credit, coverSrc);
            }
            // The field is read once into a local, so the same reference is used even if another
            // thread sets the field in the meantime.
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                constructor = Shortcode.class.getDeclaredConstructor(Meta.class, Sizes.class, String.class, String.class, String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorRef = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "Shortcode::class.java.ge\u2026his.constructorRef = it }");
            }
            // Arguments follow the declared parameter order, then the boxed mask and a null
            // marker. Passing them in another order would assign values to the wrong properties or
            // make the call fail.
            Object instance = constructor.newInstance(meta, sizes, src, caption, credit, coverSrc, Integer.valueOf(mask), null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return (Shortcode) instance;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(JsonWriter writer, Shortcode value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Keys always come out in table order, whatever order they were read in, and the JSON key
        // cover_src is written from getCoverSrc.
        if (value_ != null) {
            writer.beginObject();
            writer.name("meta");
            this.nullableMetaAdapter.toJson(writer, value_.getMeta());
            writer.name("sizes");
            this.nullableSizesAdapter.toJson(writer, value_.getSizes());
            writer.name("src");
            this.nullableStringAdapter.toJson(writer, value_.getSrc());
            writer.name("caption");
            this.nullableStringAdapter.toJson(writer, value_.getCaption());
            writer.name("credit");
            this.nullableStringAdapter.toJson(writer, value_.getCredit());
            writer.name("cover_src");
            this.nullableStringAdapter.toJson(writer, value_.getCoverSrc());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 31 = 21 prefix characters + 9 for Shortcode + 1 closing parenthesis.
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Shortcode");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    /**
     * Raw-typed entry point that casts to Shortcode, so a value of another type fails before any
     * output.
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Shortcode) value);
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets call sites treat the throw as unchecked; at runtime the
        // original object is thrown as is.
        throw (T) thrown;
    }
}
