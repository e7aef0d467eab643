/*
 * Decodes a JSON object with "articles", a list of Article, and "meta" into a Result, and encodes
 * a Result back into those two members. The list adapter is requested for the parameterized type
 * List<Article>, so each array element is decoded as an Article. The "meta" member goes through
 * whatever adapter Moshi returns for MetaX. fromJson tracks the two members in a two-bit mask and
 * uses the plain constructor only when both appear. Otherwise it uses a cached, reflectively found
 * default-argument constructor.
 */
package id.kompas.app.service.model.articleLiveReport;

import java.io.IOException;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

/**
 * ResultJsonAdapter json adapter moshi
 */
public final class ResultJsonAdapter extends JsonAdapter {
    /**
     * "articles" is index 0 and "meta" index 1, matching the cases and mask bits in fromJson.
     */
    private final JsonReader.Options options;
    private final JsonAdapter nullableListOfArticleAdapter;
    private final JsonAdapter nullableMetaXAdapter;
    /**
     * Holds the (List, MetaX, int, marker) constructor once it has been looked up; volatile so a
     * value stored by one thread is seen by the others.
     */
    private volatile Constructor<Result> constructorRef;

    public ResultJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options options = JsonReader.Options.of("articles", "meta");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"articles\", \"meta\")");
        this.options = options;
        // The parameterized type carries Article as the element type; a bare List class would give
        // Moshi no element type to decode into.
        JsonAdapter nullableListOfArticleAdapter = moshi.adapter(Types.newParameterizedType(List.class, Article.class), SetsKt.emptySet(), "articles");
        Intrinsics.checkNotNullExpressionValue(nullableListOfArticleAdapter, "moshi.adapter(Types.newP…ySet(),\n      \"articles\")");
        this.nullableListOfArticleAdapter = nullableListOfArticleAdapter;
        JsonAdapter nullableMetaXAdapter = moshi.adapter(MetaX.class, SetsKt.emptySet(), "meta");
        Intrinsics.checkNotNullExpressionValue(nullableMetaXAdapter, "moshi.adapter(MetaX::cla…      emptySet(), \"meta\")");
        this.nullableMetaXAdapter = nullableMetaXAdapter;
    }

    public String toString() {
        // 28 = 21 for "GeneratedJsonAdapter(" + 6 for "Result" + 1 for ")".
        StringBuilder sb = new StringBuilder(28);
        sb.append("GeneratedJsonAdapter(").append("Result").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public Result fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            List articles = null;
            MetaX meta = null;

            // Bit 0 tracks "articles" and bit 1 tracks "meta"; both start set, meaning not yet
            // read.
            int mask = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        // Unknown members are skipped whole, including nested arrays or objects.
                        reader.skipValue();
                        break;
                    case 0:
                        articles = (List) this.nullableListOfArticleAdapter.fromJson(reader);
                        // -1 & -2 gives -2; the "meta" case then clears bit 1 with -3, and a
                        // repeated member only replaces the stored value.
                        mask &= -2;
                        break;

                    case 1:
                        meta = (MetaX) this.nullableMetaXAdapter.fromJson(reader);
                        mask &= -3;
                        break;

                    default:
                        continue;
                }
            }

            reader.endObject();

            // -4 means both bits are clear. Example: {"meta":{}} clears only bit 1, leaving -3, so
            // the reflective path runs and bit 0 asks for Result's default articles.
            if (mask == -4) {
                return (new Result(articles, meta));
            } else {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // Parameter types must match Result's properties in order, followed by the int
                    // mask and the marker class.
                    constructor =
                            (Constructor)Result.class.getDeclaredConstructor(new Class[]{List.class, MetaX.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});

                    this.constructorRef = constructor;
                    Intrinsics.checkNotNullExpressionValue(constructor, "Result::class.java.getDe…his.constructorRef = it }");
                }

                // articles may be null here when absent; the set mask bit makes the constructor
                // use the declared default instead.
                Object[] args = new Object[]{articles, meta, mask, null};

                Object instance = constructor.newInstance(args);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (Result)instance;
            }
        } catch (Throwable throwable) {
            // Rethrows the caught object unchanged instead of wrapping it.
            throw rethrow(throwable);
        }
    }

    public void writeResult(JsonWriter writer, Result value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        // Both members are always written, in table order, with null values passed to the
        // delegates as is.
        writer.beginObject();
        writer.name("articles");
        this.nullableListOfArticleAdapter.toJson(writer, value_.getArticles());
        writer.name("meta");
        this.nullableMetaXAdapter.toJson(writer, value_.getMeta());
        writer.endObject();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeResult(writer, (Result) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
