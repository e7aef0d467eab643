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
 * ArticlesLiveReportJsonAdapter json adapter moshi
 */
public final class ArticlesLiveReportJsonAdapter extends JsonAdapter {
    private final JsonReader.Options options;
    private final JsonAdapter nullableIntAdapter;
    private final JsonAdapter nullableMessageAdapter;
    private final JsonAdapter nullableResultAdapter;
    private final JsonAdapter nullableStringAdapter;
    private volatile Constructor<ArticlesLiveReport> constructorRef;

    public ArticlesLiveReportJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("code", "message", "result", "status");
        Intrinsics.e(of, "of(\"code\", \"message\", \"result\",\n      \"status\")");
        this.options = of;
        JsonAdapter nullableIntAdapter = moshi.adapter(Integer.class, SetsKt.e(), "code");
        Intrinsics.e(nullableIntAdapter, "moshi.adapter(Int::class…      emptySet(), \"code\")");
        this.nullableIntAdapter = nullableIntAdapter;
        JsonAdapter nullableMessageAdapter = moshi.adapter(Message.class, SetsKt.e(), "message");
        Intrinsics.e(nullableMessageAdapter, "moshi.adapter(Message::c…   emptySet(), \"message\")");
        this.nullableMessageAdapter = nullableMessageAdapter;
        JsonAdapter nullableResultAdapter = moshi.adapter(Result.class, SetsKt.e(), "result");
        Intrinsics.e(nullableResultAdapter, "moshi.adapter(Result::cl…    emptySet(), \"result\")");
        this.nullableResultAdapter = nullableResultAdapter;
        JsonAdapter nullableStringAdapter = moshi.adapter(String.class, SetsKt.e(), "status");
        Intrinsics.e(nullableStringAdapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
        this.nullableStringAdapter = nullableStringAdapter;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(").append("ArticlesLiveReport").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public ArticlesLiveReport fromJson(JsonReader reader) {
        try {
            Intrinsics.f(reader, "reader");
            reader.c();
            Integer code = null;
            Message message = null;
            Result result = null;
            String status = null;

            int mask1 = -1;

            while (reader.x()) {
                switch (reader.u0(this.options)) {
                    case -1:
                        reader.A0();
                        reader.C0();
                        break;
                    case 0:
                        code = (Integer) this.nullableIntAdapter.fromJson(reader);
                        mask1 &= -2;
                        break;

                    case 1:
                        message = (Message) this.nullableMessageAdapter.fromJson(reader);
                        mask1 &= -3;
                        break;

                    case 2:
                        result = (Result) this.nullableResultAdapter.fromJson(reader);
                        mask1 &= -5;
                        break;

                    case 3:
                        status = (String) this.nullableStringAdapter.fromJson(reader);
                        mask1 &= -9;
                        break;

                    default:
                        continue;
                }
            }

            reader.i();

            if (mask1 == -16) {
                return (new ArticlesLiveReport(code, message, result, status));
            } else {
                Constructor localConstructor1 = this.constructorRef;
                if (localConstructor1 == null) {
                    localConstructor1 =
                            (Constructor)ArticlesLiveReport.class.getDeclaredConstructor(new Class[]{Integer.class, Message.class, Result.class, String.class, Integer.TYPE, Util.c});

                    this.constructorRef = localConstructor1;
                    Intrinsics.e(localConstructor1, "ArticlesLiveReport::clas…his.constructorRef = it }");
                }

                Object[] args = new Object[]{code, message, result, status, mask1, null};

                Object instance = localConstructor1.newInstance(args);
                Intrinsics.e(instance, "localConstructor.newInst…torMarker */ null\n      )");
                return (ArticlesLiveReport)instance;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void writeArticlesLiveReport(JsonWriter writer, ArticlesLiveReport value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("code");
        this.nullableIntAdapter.toJson(writer, value_.getCode());
        writer.C("message");
        this.nullableMessageAdapter.toJson(writer, value_.getMessage());
        writer.C("result");
        this.nullableResultAdapter.toJson(writer, value_.getResult());
        writer.C("status");
        this.nullableStringAdapter.toJson(writer, value_.getStatus());
        writer.o();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeArticlesLiveReport(writer, (ArticlesLiveReport) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
