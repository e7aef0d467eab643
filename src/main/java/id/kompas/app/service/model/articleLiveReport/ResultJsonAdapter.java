package id.kompas.app.service.model.articleLiveReport;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonAdapter;
import pm.JsonReader;
import pm.JsonWriter;
import pm.Moshi;
import pm.Types;

import qm.Util;

/**
 * ResultJsonAdapter json adapter moshi
 */
public final class ResultJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;
    private final JsonAdapter nullableListOfArticleAdapter;
    private final JsonAdapter nullableMetaXAdapter;
    private volatile Constructor<Result> constructorRef;

    public ResultJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("articles", "meta");
        Intrinsics.e(of, "of(\"articles\", \"meta\")");
        this.options = of;
        JsonAdapter nullableListOfArticleAdapter = moshi.adapter(Types.j(List.class, Article.class), SetsKt.e(), "articles");
        Intrinsics.e(nullableListOfArticleAdapter, "moshi.adapter(Types.newP…ySet(),\n      \"articles\")");
        this.nullableListOfArticleAdapter = nullableListOfArticleAdapter;
        JsonAdapter nullableMetaXAdapter = moshi.adapter(MetaX.class, SetsKt.e(), "meta");
        Intrinsics.e(nullableMetaXAdapter, "moshi.adapter(MetaX::cla…      emptySet(), \"meta\")");
        this.nullableMetaXAdapter = nullableMetaXAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(28);
        sb.append("GeneratedJsonAdapter(").append("Result").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public Result fromJson(JsonReader reader) {
        try {
            Intrinsics.f(reader, "reader");
            reader.c();
            List articles = null;
            MetaX meta = null;

            int mask1 = -1;

            while (reader.x()) {
                switch (reader.u0(this.options)) {
                    case -1:
                        reader.A0();
                        reader.C0();
                        break;
                    case 0:
                        articles = (List) this.nullableListOfArticleAdapter.fromJson(reader);
                        mask1 &= -2;
                        break;

                    case 1:
                        meta = (MetaX) this.nullableMetaXAdapter.fromJson(reader);
                        mask1 &= -3;
                        break;

                    default:
                        continue;
                }
            }

            reader.i();

            if (mask1 == -4) {
                return (new Result(articles, meta));
            } else {
                Constructor localConstructor1 = this.constructorRef;
                if (localConstructor1 == null) {
                    localConstructor1 =
                            (Constructor)Result.class.getDeclaredConstructor(new Class[]{List.class, MetaX.class, Integer.TYPE, Util.c});

                    this.constructorRef = localConstructor1;
                    Intrinsics.e(localConstructor1, "Result::class.java.getDe…his.constructorRef = it }");
                }

                Object[] args = new Object[]{articles, meta, mask1, null};

                Object instance = localConstructor1.newInstance(args);
                Intrinsics.e(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (Result)instance;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void writeResult(JsonWriter writer, Result value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("articles");
        this.nullableListOfArticleAdapter.toJson(writer, value_.getArticles());
        writer.C("meta");
        this.nullableMetaXAdapter.toJson(writer, value_.getMeta());
        writer.o();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeResult(writer, (Result) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
