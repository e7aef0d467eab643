/*
 * Maps a JSON object with "code", "message", "result" and "status" members to an
 * ArticlesLiveReport and back. The nested "message" and "result" values go through adapters that
 * Moshi supplies for those types, so decoding a report also decodes its nested message and result.
 * fromJson records which of the four members appeared in a four-bit mask. When all four appeared,
 * it calls the public constructor directly. Otherwise it calls a default-argument constructor that
 * is found by reflection once and cached in constructorRef. writeArticlesLiveReport writes all
 * four members in a fixed order.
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
 * ArticlesLiveReportJsonAdapter json adapter moshi
 */
public final class ArticlesLiveReportJsonAdapter extends JsonAdapter {
    /**
     * Name order fixes both the case numbers and the mask bits: code 0, message 1, result 2,
     * status 3.
     */
    private final JsonReader.Options options;
    /**
     * Each delegate adapter is resolved once in the constructor and reused for every read and
     * write.
     */
    private final JsonAdapter nullableIntAdapter;
    private final JsonAdapter nullableMessageAdapter;
    private final JsonAdapter nullableResultAdapter;
    private final JsonAdapter nullableStringAdapter;
    /**
     * Constructor taking the four properties plus an int mask and a marker; looked up only on the
     * first partial object, and volatile so other threads see the stored value.
     */
    private volatile Constructor<ArticlesLiveReport> constructorRef;

    public ArticlesLiveReportJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("code", "message", "result", "status");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"code\", \"message\", \"result\",\n      \"status\")");
        this.options = options;
        // The trailing string is the property name given to Moshi along with the type and the
        // empty annotation set; the type alone decides which adapter comes back.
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

    public String toString() {
        // 40 = 21 for "GeneratedJsonAdapter(" + 18 for "ArticlesLiveReport" + 1 for ")".
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(").append("ArticlesLiveReport").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public ArticlesLiveReport fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            Integer code = null;
            Message message = null;
            Result result = null;
            String status = null;

            // -1 has every bit set, so at the start all four properties count as missing.
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        // break ends only the switch; the loop then asks hasNext again, exactly as
                        // the continue in the default case does.
                        break;
                    case 0:
                        code = (Integer) this.nullableIntAdapter.fromJson(reader);
                        // Each case clears its own bit: -2 clears bit 0, -3 bit 1, -5 bit 2, -9
                        // bit 3; repeated members overwrite the value and clear the bit again
                        // harmlessly.
                        mask &= -2;
                        break;

                    case 1:
                        message = (Message) this.nullableMessageAdapter.fromJson(reader);
                        mask &= -3;
                        break;

                    case 2:
                        result = (Result) this.nullableResultAdapter.fromJson(reader);
                        mask &= -5;
                        break;

                    case 3:
                        status = (String) this.nullableStringAdapter.fromJson(reader);
                        mask &= -9;
                        break;

                    default:
                        continue;
                }
            }

            reader.endObject();

            // -16 is -1 with the low four bits cleared, meaning every member was read. Example:
            // {"code":200,"status":"ok"} clears bits 0 and 3, leaving -10, so the reflective path
            // runs and bits 1 and 2 request the defaults for message and result.
            if (mask == -16) {
                return (new ArticlesLiveReport(code, message, result, status));
            } else {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // The types must mirror ArticlesLiveReport's properties in order, followed by
                    // int and the marker class; a mismatch makes getDeclaredConstructor throw
                    // NoSuchMethodException, which rethrow passes on.
                    constructor =
                            (Constructor)ArticlesLiveReport.class.getDeclaredConstructor(new Class[]{Integer.class, Message.class, Result.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});

                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "ArticlesLiveReport::clas…his.constructorRef = it }");
                }

                // mask is boxed into the int slot and the final null fills the marker parameter.
                Object[] args = new Object[]{code, message, result, status, mask, null};

                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (ArticlesLiveReport)instance;
            }
        } catch (Throwable throwable) {
            // Re-raises the caught object itself, so reflection and I/O errors are not wrapped.
            throw rethrow(throwable);
        }
    }

    public void writeArticlesLiveReport(JsonWriter writer, ArticlesLiveReport value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Members are written in table order whatever order they had in the source JSON, and a
        // null property is handed to its delegate adapter as is.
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
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeArticlesLiveReport(writer, (ArticlesLiveReport) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
