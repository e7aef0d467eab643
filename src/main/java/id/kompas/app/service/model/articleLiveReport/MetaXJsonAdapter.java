/*
 * Converts a JSON object carrying "cache", "next", "previous", "site", "total" and "version" into
 * MetaX and back. Four delegate adapters cover the six members. The Object adapter is shared by
 * "next" and "previous", so both decode to the same general value shapes, and the Integer adapter
 * is shared by "total" and "version". fromJson records present members in a six-bit mask and uses
 * the public constructor only when all six were read. Otherwise a reflectively found and cached
 * default-argument constructor fills in the absent ones. writeMetaX emits all six members in table
 * order.
 */
package id.kompas.app.service.model.articleLiveReport;

import java.io.IOException;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * MetaXJsonAdapter json adapter moshi
 */
public final class MetaXJsonAdapter extends JsonAdapter {

    /**
     * Position in this table is both the case number and the mask bit: cache 0, next 1, previous
     * 2, site 3, total 4, version 5.
     */
    private final JsonReader.Options options;

    private final JsonAdapter nullableBooleanAdapter;

    /**
     * Requested for Object, so "next" and "previous" take whatever general value Moshi builds for
     * an untyped member instead of a fixed type.
     */
    private final JsonAdapter nullableAnyAdapter;
    private final JsonAdapter nullableStringAdapter;
    /**
     * Requested under the name "total" but also used for "version", since both properties are
     * Integer.
     */
    private final JsonAdapter nullableIntAdapter;
    /**
     * Cached default-argument constructor; null until an object missing at least one of the six
     * members is read.
     */
    private volatile Constructor<MetaX> constructorRef;

    public MetaXJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("cache", "next", "previous", "site", "total", "version");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"cache\", \"next\", \"pre…ite\", \"total\", \"version\")");
        this.options = options;
        JsonAdapter nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(), "cache");
        Intrinsics.checkNotNullExpressionValue(nullableBooleanAdapter, "moshi.adapter(Boolean::c…ype, emptySet(), \"cache\")");
        this.nullableBooleanAdapter = nullableBooleanAdapter;

        JsonAdapter nullableAnyAdapter = moshi.adapter(Object.class, SetsKt.emptySet(), "next");
        Intrinsics.checkNotNullExpressionValue(nullableAnyAdapter, "moshi.adapter(Any::class…emptySet(),\n      \"next\")");
        this.nullableAnyAdapter = nullableAnyAdapter;

        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "site");
        Intrinsics.checkNotNullExpressionValue(nullableStringAdapter, "moshi.adapter(String::cl…      emptySet(), \"site\")");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "total");
        Intrinsics.checkNotNullExpressionValue(nullableIntAdapter, "moshi.adapter(Int::class…     emptySet(), \"total\")");
        this.nullableIntAdapter = nullableIntAdapter;
    }

    public String toString() {
        // 27 = 21 for "GeneratedJsonAdapter(" + 5 for "MetaX" + 1 for ")".
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(").append("MetaX").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public MetaX fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Boolean cache = null;
            Object next = null;
            Object previous = null;
            String site = null;
            Integer total = null;
            Integer version = null;

            // Starts as -1 with every bit set, so all six properties count as absent until read.
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        cache = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        mask &= -2;
                        break;

                    case 1:
                        // "next" and "previous" go through the same adapter, so they decode in
                        // exactly the same way.
                        next = this.nullableAnyAdapter.fromJson(reader);
                        mask &= -3;
                        break;

                    case 2:
                        previous = this.nullableAnyAdapter.fromJson(reader);
                        mask &= -5;
                        break;

                    case 3:
                        site = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -9;
                        break;

                    case 4:
                        total = (Integer) this.nullableIntAdapter.fromJson(reader);
                        // -17 clears bit 4 (16) and, below, -33 clears bit 5 (32), following the
                        // same pattern as -2, -3, -5 and -9 for bits 0 to 3.
                        mask &= -17;
                        break;

                    case 5:
                        version = (Integer) this.nullableIntAdapter.fromJson(reader);
                        mask &= -33;
                        break;

                    // No index above 5 exists in the table, so this branch only keeps the loop
                    // going.
                    default:
                        continue;
                }
            }

            reader.endObject();

            // -64 is -1 with the low six bits cleared. Example: {"site":"x","total":3} clears bits
            // 3 and 4, leaving -1 - 8 - 16 = -25, so the reflective constructor supplies defaults
            // for cache, next, previous and version.
            if (mask == -64) {
                return (new MetaX(cache, next, previous, site, total, version));
            } else {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // Six property types in declaration order, then int for the mask and the
                    // marker class; this must track MetaX's properties exactly or the lookup
                    // throws.
                    constructor = MetaX.class.getDeclaredConstructor(new Class[]{Boolean.class, Object.class, Object.class, String.class, Integer.class, Integer.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});

                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "MetaX::class.java.getDec…his.constructorRef = it }");
                }

                // Absent properties are passed as null here, but their set bits make the
                // constructor ignore these nulls.
                Object[] args = new Object[]{cache, next, previous, site, total, version, mask, null};

                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (MetaX)instance;
            }
        } catch (Throwable throwable) {
            // Rethrows the same Throwable, so NoSuchMethodException and I/O errors reach the
            // caller unwrapped.
            throw rethrow(throwable);
        }
    }

    public void writeMetaX(JsonWriter writer, MetaX value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        // All six members are written, null ones included, in the same order as the name table.
        writer.beginObject();
        writer.name("cache");
        this.nullableBooleanAdapter.toJson(writer, value_.getCache());
        writer.name("next");
        this.nullableAnyAdapter.toJson(writer, value_.getNext());
        writer.name("previous");
        this.nullableAnyAdapter.toJson(writer, value_.getPrevious());
        writer.name("site");
        this.nullableStringAdapter.toJson(writer, value_.getSite());
        writer.name("total");
        this.nullableIntAdapter.toJson(writer, value_.getTotal());
        writer.name("version");
        this.nullableIntAdapter.toJson(writer, value_.getVersion());
        writer.endObject();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeMetaX(writer, (MetaX) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
