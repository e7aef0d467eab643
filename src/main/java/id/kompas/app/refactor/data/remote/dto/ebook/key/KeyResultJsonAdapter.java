package id.kompas.app.refactor.data.remote.dto.ebook.key;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonAdapter;
import pm.JsonReader;
import pm.JsonWriter;
import pm.Moshi;

import qm.Util;

/**
 * KeyResultJsonAdapter json adapter moshi
 */
public final class KeyResultJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public volatile Constructor constructorRef;
    public KeyResultJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options key = JsonReader.Options.of("key");
        Intrinsics.e(key, "of(\"key\")");
        this.options = key;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.e(), "key");
        Intrinsics.e(stringAdapter, "moshi.adapter(String::cl…\n      emptySet(), \"key\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public KeyResult fromJson(JsonReader reader) {
        try {
            Intrinsics.f(reader, "reader");
            reader.c();
            String key = null;

            int mask1 = -1;

            while (reader.x()) {
                switch (reader.u0(this.options)) {
                    case -1:
                        reader.A0();
                        reader.C0();
                        continue;
                    case 0:
                        key = (String) this.stringAdapter.fromJson(reader);
                        mask1 &= -2;
                        continue;
                    default:
                        continue;
                }
            }

            reader.i();

            if (mask1 == -2) {
                return (new KeyResult(key));
            } else {
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = KeyResult.class.getDeclaredConstructor(new Class[]{String.class, int.class, Util.c});
                    this.constructorRef = localConstructor;
                    Intrinsics.e(localConstructor, "KeyResult::class.java.ge…his.constructorRef = it }");
                }

                Object instance = localConstructor.newInstance(key, mask1, null);
                Intrinsics.e(instance, "localConstructor.newInst…torMarker */ null\n      )");


                return (KeyResult) instance;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(").append("KeyResult").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    public void writeKeyResult(JsonWriter writer, KeyResult value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("key");
        this.stringAdapter.toJson(writer, value_.getKey());
        writer.o();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeKeyResult(writer, (KeyResult) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
