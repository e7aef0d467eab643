/*
 * Reads a JSON object whose only known member is "key" into a KeyResult and writes a KeyResult
 * back out as that same one-member object. The constructor resolves the name table and a String
 * adapter once, and each fromJson and toJson call reuses them. While reading, fromJson records in
 * a bit mask whether "key" appeared. It then picks either the plain KeyResult constructor or a
 * default-argument constructor, which it finds by reflection and caches in constructorRef. Any
 * failure, checked or not, leaves fromJson through rethrow unchanged.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.key;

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
 * KeyResultJsonAdapter json adapter moshi
 */
public final class KeyResultJsonAdapter extends JsonAdapter {
    /**
     * Name table matched by selectName; the index of "key" (0) is the case number that fromJson
     * switches on.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    /**
     * Lazily looked-up constructor of the form (String, int mask, marker); volatile makes one
     * thread's stored lookup visible to the others, and two racing lookups only store equivalent
     * objects.
     */
    public volatile Constructor constructorRef;
    public KeyResultJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options key = JsonReader.Options.of("key");
        Intrinsics.checkNotNullExpressionValue(key, "of(\"key\")");
        this.options = key;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "key");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…\n      emptySet(), \"key\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public KeyResult fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String key = null;

            // All bits start set, meaning "not seen yet"; reading "key" clears bit 0, so -1
            // becomes -2.
            int mask1 = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // selectName gives -1 for any name outside the table, so that name and its
                        // whole value are skipped and unknown members are ignored.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        // A repeated "key" overwrites the earlier value, and clearing the already
                        // cleared bit again changes nothing.
                        key = (String) this.stringAdapter.fromJson(reader);
                        mask1 &= -2;
                        continue;
                    default:
                        continue;
                }
            }

            reader.endObject();

            // -2 means "key" was read, so the direct constructor is enough; for input {} the mask
            // stays -1 and the reflective path below runs.
            if (mask1 == -2) {
                return (new KeyResult(key));
            } else {
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = KeyResult.class.getDeclaredConstructor(new Class[]{String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "KeyResult::class.java.ge…his.constructorRef = it }");
                }

                // The bit still set in mask tells the Kotlin default-argument constructor to use
                // KeyResult's own default for key instead of the null passed here; the trailing
                // null fills the marker slot.
                Object instance = localConstructor.newInstance(key, mask1, null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");


                return (KeyResult) instance;
            }
        } catch (Throwable throwable) {
            // Every Throwable, including IOException and reflection exceptions, is thrown again as
            // the same object, not wrapped.
            throw rethrow(throwable);
        }
    }

    public String toString() {
        // 31 is the exact result length: 21 for "GeneratedJsonAdapter(", 9 for "KeyResult", 1 for
        // ")".
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(").append("KeyResult").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    public void writeKeyResult(JsonWriter writer, KeyResult value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        // This method needs a non-null value; callers who must write null wrap the adapter with
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("key");
        this.stringAdapter.toJson(writer, value_.getKey());
        writer.endObject();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeKeyResult(writer, (KeyResult) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
