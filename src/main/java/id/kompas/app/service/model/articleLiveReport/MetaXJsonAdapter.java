package id.kompas.app.service.model.articleLiveReport;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonAdapter;
import pm.JsonReader;
import pm.JsonWriter;
import pm.Moshi;

import qm.Util;

/**
 * MetaXJsonAdapter json adapter moshi
 */
public final class MetaXJsonAdapter extends JsonAdapter {

    private final JsonReader.Options options;

    private final JsonAdapter nullableBooleanAdapter;

    private final JsonAdapter nullableAnyAdapter;
    private final JsonAdapter nullableStringAdapter;
    private final JsonAdapter nullableIntAdapter;
    private volatile Constructor<MetaX> constructorRef;

    public MetaXJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("cache", "next", "previous", "site", "total", "version");
        Intrinsics.e(of, "of(\"cache\", \"next\", \"pre…ite\", \"total\", \"version\")");
        this.options = of;
        JsonAdapter nullableBooleanAdapter = moshi.adapter(Boolean.class, SetsKt.e(), "cache");
        Intrinsics.e(nullableBooleanAdapter, "moshi.adapter(Boolean::c…ype, emptySet(), \"cache\")");
        this.nullableBooleanAdapter = nullableBooleanAdapter;

        JsonAdapter nullableAnyAdapter = moshi.adapter(Object.class, SetsKt.e(), "next");
        Intrinsics.e(nullableAnyAdapter, "moshi.adapter(Any::class…emptySet(),\n      \"next\")");
        this.nullableAnyAdapter = nullableAnyAdapter;

        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.e(), "site");
        Intrinsics.e(nullableStringAdapter, "moshi.adapter(String::cl…      emptySet(), \"site\")");
        this.nullableStringAdapter = nullableStringAdapter;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, SetsKt.e(), "total");
        Intrinsics.e(nullableIntAdapter, "moshi.adapter(Int::class…     emptySet(), \"total\")");
        this.nullableIntAdapter = nullableIntAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter(").append("MetaX").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public MetaX fromJson(JsonReader reader) {
        try {
            Intrinsics.f(reader, "reader");
            reader.c();
            Boolean cache = null;
            Object next = null;
            Object previous = null;
            String site = null;
            Integer total = null;
            Integer version = null;

            int mask1 = -1;

            while (reader.x()) {
                switch (reader.u0(this.options)) {
                    case -1:
                        reader.A0();
                        reader.C0();
                        break;
                    case 0:
                        cache = (Boolean) this.nullableBooleanAdapter.fromJson(reader);
                        mask1 &= -2;
                        break;

                    case 1:
                        next = this.nullableAnyAdapter.fromJson(reader);
                        mask1 &= -3;
                        break;

                    case 2:
                        previous = this.nullableAnyAdapter.fromJson(reader);
                        mask1 &= -5;
                        break;

                    case 3:
                        site = (String) this.nullableStringAdapter.fromJson(reader);
                        mask1 &= -9;
                        break;

                    case 4:
                        total = (Integer) this.nullableIntAdapter.fromJson(reader);
                        mask1 &= -17;
                        break;

                    case 5:
                        version = (Integer) this.nullableIntAdapter.fromJson(reader);
                        mask1 &= -33;
                        break;

                    default:
                        continue;
                }
            }

            reader.i();

            if (mask1 == -64) {
                return (new MetaX(cache, next, previous, site, total, version));
            } else {
                Constructor localConstructor1 = this.constructorRef;
                if (localConstructor1 == null) {
                    localConstructor1 = MetaX.class.getDeclaredConstructor(new Class[]{Boolean.class, Object.class, Object.class, String.class, Integer.class, Integer.class, Integer.TYPE, Util.c});

                    this.constructorRef = localConstructor1;
                    Intrinsics.e(localConstructor1, "MetaX::class.java.getDec…his.constructorRef = it }");
                }

                Object[] args = new Object[]{cache, next, previous, site, total, version, mask1, null};

                Object instance = localConstructor1.newInstance(args);
                Intrinsics.e(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (MetaX)instance;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void writeMetaX(JsonWriter writer, MetaX value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("cache");
        this.nullableBooleanAdapter.toJson(writer, value_.getCache());
        writer.C("next");
        this.nullableAnyAdapter.toJson(writer, value_.getNext());
        writer.C("previous");
        this.nullableAnyAdapter.toJson(writer, value_.getPrevious());
        writer.C("site");
        this.nullableStringAdapter.toJson(writer, value_.getSite());
        writer.C("total");
        this.nullableIntAdapter.toJson(writer, value_.getTotal());
        writer.C("version");
        this.nullableIntAdapter.toJson(writer, value_.getVersion());
        writer.o();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeMetaX(writer, (MetaX) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
