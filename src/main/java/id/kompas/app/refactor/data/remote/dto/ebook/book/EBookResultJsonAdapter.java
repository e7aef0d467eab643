/*
 * Reads and writes an EBookResult as a JSON object with one required key, books, which holds a
 * list of BookResult. The constructor prepares the key options and gets the list adapter from
 * Moshi once, and every fromJson and toJson call reuses both. Reading skips keys it does not know.
 * It fails with JsonDataException when books is null or absent. Writing fails on a null
 * EBookResult.
 */
package id.kompas.app.refactor.data.remote.dto.ebook.book;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.squareup.moshi.internal.Util;

public final class EBookResultJsonAdapter extends JsonAdapter<EBookResult> {
    public final JsonAdapter<List<BookResult>> booksAdapter;
    public final JsonReader.Options options;

    public EBookResultJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 of these options is books; selectName returns that index when the next key
        // matches and -1 otherwise.
        JsonReader.Options options = JsonReader.Options.of("books");
        Intrinsics.checkNotNullExpressionValue(options, "of(\"books\")");
        this.options = options;
        // Builds the runtime type List<BookResult> with no qualifier annotations, so Moshi
        // supplies an adapter that reads each element as a BookResult.
        JsonAdapter<List<BookResult>> booksAdapter = moshi.adapter(Types.newParameterizedType(List.class, BookResult.class), SetsKt.emptySet(), "books");
        Intrinsics.checkNotNullExpressionValue(booksAdapter, "moshi.adapter(Types.newP…     emptySet(), \"books\")");
        this.booksAdapter = booksAdapter;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public EBookResult fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        // Stays null until a books key is read; if the key appears twice, the later value replaces
        // the earlier one.
        List<BookResult> books = null;
        while (jsonReader.hasNext()) {
            int index = jsonReader.selectName(this.options);
            if (index == -1) {
                // Both the name and its value must be skipped so the reader lands on the next key;
                // for {"total":3,"books":[]} the total pair is skipped and books is then read
                // normally.
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (index == 0) {
                books = this.booksAdapter.fromJson(jsonReader);
                // An explicit "books": null is rejected here, right after it is read, instead of
                // being treated as missing.
                if (books == null) {
                    JsonDataException unexpectedNull = Util.unexpectedNull("books", "books", jsonReader);
                    Intrinsics.checkNotNullExpressionValue(unexpectedNull, "unexpectedNull(\"books\",\n…         \"books\", reader)");
                    throw unexpectedNull;
                }
            }
        }
        jsonReader.endObject();
        // Reaching here with books still null means the key never appeared, which missingProperty
        // reports as a JsonDataException.
        if (books != null) {
            return new EBookResult(books);
        }
        JsonDataException missingProperty = Util.missingProperty("books", "books", jsonReader);
        Intrinsics.checkNotNullExpressionValue(missingProperty, "missingProperty(\"books\", \"books\", reader)");
        throw missingProperty;
    }

    public void writeResult(JsonWriter jsonWriter, EBookResult eBookResult) throws IOException {
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value cannot be written by this adapter; callers needing null must wrap it with
        // nullSafe, as the message says.
        if (eBookResult != null) {
            jsonWriter.beginObject();
            jsonWriter.name("books");
            this.booksAdapter.toJson(jsonWriter, eBookResult.getBooks());
            jsonWriter.endObject();
            return;
        }
        throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // 33 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 11 for
        // EBookResult and 1 for the closing parenthesis.
        StringBuilder builder = new StringBuilder(33);
        builder.append("GeneratedJsonAdapter(");
        builder.append("EBookResult");
        builder.append(')');
        String text = builder.toString();
        Intrinsics.checkNotNullExpressionValue(text, "StringBuilder(capacity).…builderAction).toString()");
        return text;
    }

    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, EBookResult eBookResult) throws IOException {
        // All writing logic lives in writeResult; this override only delegates to it.
        writeResult(jsonWriter, eBookResult);
    }
}
