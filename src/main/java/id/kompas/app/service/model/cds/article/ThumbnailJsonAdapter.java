/*
 * Converts Thumbnail to and from a JSON object with the keys height, mimeType, permalink and
 * width, all of which must be present and non-null when reading. The constructor resolves one int
 * adapter and one String adapter from the Moshi instance and precomputes a key table. fromJson
 * streams the object into local holders, then validates them and builds the Thumbnail, while
 * toJson writes the four fields in a fixed order. The untyped toJson override casts and delegates
 * to the typed one.
 */
package id.kompas.app.service.model.cds.article;

import java.io.IOException;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class ThumbnailJsonAdapter extends JsonAdapter {

    /**
     * Key table whose positions 0 to 3 are the indices selectName returns for height, mimeType,
     * permalink and width. Reordering it changes how fromJson dispatches.
     */
    private final JsonReader.Options options;
    private final JsonAdapter intAdapter;
    private final JsonAdapter stringAdapter;

    public ThumbnailJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("height", "mimeType", "permalink", "width");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"height\", \"mimeType\",\u2026ermalink\",\n      \"width\")");
        this.options = options;
        // Integer.TYPE asks for the primitive int adapter, which reads JSON numbers; the trailing
        // name only appears in Moshi's error messages. This one adapter serves both height and
        // width.
        JsonAdapter intAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "height");
        Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026va, emptySet(), \"height\")");
        this.intAdapter = intAdapter;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "mimeType");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026ySet(),\n      \"mimeType\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public Thumbnail fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // The boxed holders stay null until their key is read, which is how a missing key is
        // detected after the loop.
        Integer height = null;
        String mimeType = null;
        String permalink = null;
        Integer width = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            // An unknown key is skipped together with its whole value, so extra fields in the
            // payload are tolerated.
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index != 0) {
                if (index == 1) {
                    mimeType = (String) this.stringAdapter.fromJson(reader);
                    // An explicit JSON null is rejected at once through unexpectedNull, which
                    // reports the JSON path, rather than waiting for the missing-key check. A
                    // repeated key overwrites the earlier value.
                    if (mimeType == null) {
                        JsonDataException nullMimeType = Util.unexpectedNull("mimeType", "mimeType", reader);
                        Intrinsics.checkNotNullExpressionValue(nullMimeType, "unexpectedNull(\"mimeType\u2026      \"mimeType\", reader)");
                        throw nullMimeType;
                    }
                } else if (index == 2) {
                    permalink = (String) this.stringAdapter.fromJson(reader);
                    if (permalink == null) {
                        JsonDataException nullPermalink = Util.unexpectedNull("permalink", "permalink", reader);
                        Intrinsics.checkNotNullExpressionValue(nullPermalink, "unexpectedNull(\"permalin\u2026     \"permalink\", reader)");
                        throw nullPermalink;
                    }
                } else if (index == 3) {
                    width = (Integer) this.intAdapter.fromJson(reader);
                    if (width == null) {
                        JsonDataException nullWidth = Util.unexpectedNull("width", "width", reader);
                        Intrinsics.checkNotNullExpressionValue(nullWidth, "unexpectedNull(\"width\", \u2026dth\",\n            reader)");
                        throw nullWidth;
                    }
                } else {
                    continue;
                }
            } else {
                height = (Integer) this.intAdapter.fromJson(reader);
                if (height == null) {
                    JsonDataException nullHeight = Util.unexpectedNull("height", "height", reader);
                    Intrinsics.checkNotNullExpressionValue(nullHeight, "unexpectedNull(\"height\",\u2026ght\",\n            reader)");
                    throw nullHeight;
                }
            }
        }
        // Missing keys are checked only after endObject, in the order height, mimeType, permalink,
        // width, so the first absent one is the one reported. For example,
        // {"mimeType":"image/jpeg"} fails on height.
        reader.endObject();
        if (height == null) {
            JsonDataException missingHeight = Util.missingProperty("height", "height", reader);
            Intrinsics.checkNotNullExpressionValue(missingHeight, "missingProperty(\"height\", \"height\", reader)");
            throw missingHeight;
        }
        int heightValue = height.intValue();
        if (mimeType == null) {
            JsonDataException missingMimeType = Util.missingProperty("mimeType", "mimeType", reader);
            Intrinsics.checkNotNullExpressionValue(missingMimeType, "missingProperty(\"mimeType\", \"mimeType\", reader)");
            throw missingMimeType;
        } else if (permalink == null) {
            JsonDataException missingPermalink = Util.missingProperty("permalink", "permalink", reader);
            Intrinsics.checkNotNullExpressionValue(missingPermalink, "missingProperty(\"permalink\", \"permalink\", reader)");
            throw missingPermalink;
        } else if (width != null) {
            // Reached only when all four values were read. Width is unboxed here; height was
            // unboxed above.
            return new Thumbnail(heightValue, mimeType, permalink, width.intValue());
        } else {
            JsonDataException missingWidth = Util.missingProperty("width", "width", reader);
            Intrinsics.checkNotNullExpressionValue(missingWidth, "missingProperty(\"width\", \"width\", reader)");
            throw missingWidth;
        }
    }

    public void toJson(JsonWriter writer, Thumbnail value_) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Fields are written in the same order every time, whatever order they were read in. The
        // ints are boxed because the adapter is used through the raw JsonAdapter type.
        if (value_ != null) {
            writer.beginObject();
            writer.name("height");
            this.intAdapter.toJson(writer, Integer.valueOf(value_.getHeight()));
            writer.name("mimeType");
            this.stringAdapter.toJson(writer, value_.getMimeType());
            writer.name("permalink");
            this.stringAdapter.toJson(writer, value_.getPermalink());
            writer.name("width");
            this.intAdapter.toJson(writer, Integer.valueOf(value_.getWidth()));
            writer.endObject();
            return;
        }
        // A null Thumbnail is rejected here; callers that want a JSON null must use the nullSafe
        // wrapper named in the message.
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // Capacity 31 is exactly the length of the result: 21 characters of prefix, 9 for the
        // class name and 1 for the closing parenthesis.
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Thumbnail");
        sb.append(')');
        String text = sb.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).\u2026builderAction).toString()");
        return text;
    }

    /**
     * Bridges the raw JsonAdapter signature. A value that is not a Thumbnail fails with
     * ClassCastException before anything is written.
     */
    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        toJson(writer, (Thumbnail) value);
    }
}
