/*
 * Reads and writes EBooksDTO, whose four properties code, message, status and result are each
 * parsed by a delegate adapter that the constructor gets from Moshi once. fromJson records which
 * keys appeared in a bit mask. When all four appeared it calls the four-argument constructor
 * directly. Otherwise it looks up, caches and invokes a constructor that also takes the mask and a
 * marker, which fills in defaults for the absent properties. toJson writes all four names in a
 * fixed order, and any throwable raised while reading is rethrown unchanged.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.book;

import java.io.IOException;

import kotlin.collections.SetsKt;

import id.kompas.app.refactor.data.remote.dto.shared.Message;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class EBooksDTOJsonAdapter extends JsonAdapter<EBooksDTO> {
    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads race, both
     * look it up and store an equivalent constructor.
     */
    public volatile Constructor<EBooksDTO> cachedConstructor;
    public final JsonAdapter<Integer> codeAdapter;
    public final JsonAdapter<Message> messageAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<EBookResult> resultAdapter;
    public final JsonAdapter<String> statusAdapter;

    public EBooksDTOJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The order here fixes the indices used in fromJson: 0 is code, 1 message, 2 status, 3
        // result.
        JsonReader.Options options = JsonReader.Options.of("code", "message", "status", "result");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"code\", \"message\", \"status\",\n      \"result\")");
        this.options = options;
        JsonAdapter<Integer> codeAdapter = moshi.adapter(Integer.class, SetsKt.emptySet(), "code");
        Intrinsics.checkNotNullExpressionValue(codeAdapter, "moshi.adapter(Int::class…      emptySet(), \"code\")");
        this.codeAdapter = codeAdapter;
        JsonAdapter<Message> messageAdapter = moshi.adapter(Message.class, SetsKt.emptySet(), "message");
        Intrinsics.checkNotNullExpressionValue(messageAdapter, "moshi.adapter(Message::c…   emptySet(), \"message\")");
        this.messageAdapter = messageAdapter;
        JsonAdapter<String> statusAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "status");
        Intrinsics.checkNotNullExpressionValue(statusAdapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
        this.statusAdapter = statusAdapter;
        JsonAdapter<EBookResult> resultAdapter = moshi.adapter(EBookResult.class, SetsKt.emptySet(), "result");
        Intrinsics.checkNotNullExpressionValue(resultAdapter, "moshi.adapter(EBookResul…va, emptySet(), \"result\")");
        this.resultAdapter = resultAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public EBooksDTO fromJson(JsonReader jsonReader) throws IOException {
        try {
            // A cleared bit marks a property that was present in the JSON.
            long mask = -1;
            Intrinsics.checkNotNullParameter(jsonReader, "reader");
            jsonReader.beginObject();
            Integer code = null;
            Message message = null;
            String status = null;
            EBookResult eBookResult = null;
            while (jsonReader.hasNext()) {
                int index = jsonReader.selectName(this.options);
                if (index == -1) {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                } else if (index == 0) {
                    code = this.codeAdapter.fromJson(jsonReader);
                    // Each mask is the complement of one bit: -2 clears bit 0 for code, -3 clears
                    // bit 1 for message, -5 clears bit 2 for status and -9 clears bit 3 for
                    // result; an explicit JSON null still clears its bit, so it counts as present.
                    mask &= -2;
                } else if (index == 1) {
                    message = this.messageAdapter.fromJson(jsonReader);
                    mask &= -3;
                } else if (index == 2) {
                    status = this.statusAdapter.fromJson(jsonReader);
                    mask &= -5;
                } else if (index == 3) {
                    eBookResult = this.resultAdapter.fromJson(jsonReader);
                    mask &= -9;
                }
            }
            jsonReader.endObject();
            // -16 is the complement of 15, meaning all four low bits are clear. If only code and
            // result appear, mask is -1 & -2 & -9 = -10, which is not -16, so the reflective path
            // runs.
            if (mask == -16) {
                return new EBooksDTO(code, message, status, eBookResult);
            }
            // Some properties were missing: use the constructor that fills in defaults.
            Constructor<EBooksDTO> constructor = this.cachedConstructor;
            if (constructor == null) {
                // Looks up the constructor taking the four properties, a primitive int mask
                // (Integer.TYPE) and the marker class, which Util.DEFAULT_CONSTRUCTOR_MARKER
                // refers to.
                constructor = EBooksDTO.class.getDeclaredConstructor(Integer.class, Message.class, String.class, EBookResult.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.cachedConstructor = constructor;
                Intrinsics.checkNotNullExpressionValue(constructor, "EBooksDTO::class.java.ge\u2026his.constructorRef = it }");
            }
            // Only bits 0 to 3 are ever cleared, so casting to int loses nothing; for example -10
            // stays -10. The marker argument is passed as null.
            EBooksDTO instance = constructor.newInstance(code, message, status, eBookResult, Integer.valueOf((int) mask), null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst\u2026torMarker */ null\n      )");
            return instance;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void writeDto(JsonWriter jsonWriter, EBooksDTO eBooksDTO) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null DTO is refused with the same message the other adapter uses.
        if (eBooksDTO != null) {
            jsonWriter.beginObject();
            jsonWriter.name("code");
            // Names and values are written in the same order as the options, each through its own
            // delegate adapter.
            this.codeAdapter.toJson(jsonWriter, eBooksDTO.getCode());
            jsonWriter.name("message");
            this.messageAdapter.toJson(jsonWriter, eBooksDTO.getMessage());
            jsonWriter.name("status");
            this.statusAdapter.toJson(jsonWriter, eBooksDTO.getStatus());
            jsonWriter.name("result");
            this.resultAdapter.toJson(jsonWriter, eBooksDTO.getResult());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 31 is the exact result length: 21 for GeneratedJsonAdapter(, 9 for EBooksDTO and 1 for
        // the closing parenthesis.
        StringBuilder builder = new StringBuilder(31);
        builder.append("GeneratedJsonAdapter(");
        builder.append("EBooksDTO");
        builder.append(')');
        String text = builder.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).…builderAction).toString()");
        return text;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, EBooksDTO eBooksDTO) throws IOException {
        writeDto(jsonWriter, eBooksDTO);
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t), so the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
