/*
 * Converts between Message and a JSON object that holds one "success" string member, in both
 * directions. One String adapter, obtained in the constructor, handles reading and writing. In
 * fromJson a one-bit mask notes whether "success" was present. When it was, the public constructor
 * is called directly. When it was not, a default-argument constructor is fetched by reflection on
 * first need, kept in constructorRef for later calls, and told through the mask to supply
 * Message's default. toJson only casts and forwards to writeMessage.
 */
package id.kompas.app.refactor.data.remote.dto.shared;

import java.io.IOException;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class MessageJsonAdapter extends JsonAdapter {
    /**
     * selectName returns a name's position in this table, so "success" maps to case 0 below.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    /**
     * Cached (String, int, marker) constructor; left null until the first object that lacks
     * "success" is read.
     */
    public volatile Constructor constructorRef;
    public MessageJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options success = JsonReader.Options.of("success");
        Intrinsics.checkNotNullExpressionValue(success, "of(\"success\")");
        this.options = success;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "success");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…   emptySet(), \"success\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public Message fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            String success = null;

            // One bit per property: bit 0 stays set while "success" is unseen.
            int mask1 = -1;

            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        // Unmatched names are consumed together with their values so the reader
                        // stays aligned on the next member.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    case 0:
                        success = (String) this.stringAdapter.fromJson(reader);
                        // -1 & -2 is -2, so after this step only bit 0 is clear; a second
                        // "success" member just replaces the value.
                        mask1 &= -2;
                        continue;
                    default:
                        continue;
                }
            }

            reader.endObject();

            // Example: {"success":"ok"} ends with mask -2 and takes this branch, while {"other":1}
            // keeps -1 and goes to reflection.
            if (mask1 == -2) {
                return (new Message(success));
            } else {
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The int parameter carries the mask and the marker class occupies the last
                    // slot; if Message's constructor parameters change, this lookup throws
                    // NoSuchMethodException.
                    localConstructor = Message.class.getDeclaredConstructor(new Class[]{String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER});
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "Message::class.java.getD…his.constructorRef = it }");
                }

                // success is still null here; the set bit makes the constructor ignore it in
                // favour of the declared default.
                Object instance = localConstructor.newInstance(success, mask1, null);
                Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");


                return (Message) instance;
            }
        } catch (Throwable throwable) {
            // Rethrows the original exception as is, so callers see the real IOException or
            // reflection error.
            throw rethrow(throwable);
        }
    }

    public String toString() {
        // 29 = 21 for "GeneratedJsonAdapter(" + 7 for "Message" + 1 for ")".
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(").append("Message").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    public void writeMessage(JsonWriter writer, Message value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        // Writing null directly is refused here; a nullSafe() wrapper has to handle it before this
        // point.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("success");
        this.stringAdapter.toJson(writer, value_.getSuccess());
        writer.endObject();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeMessage(writer, (Message) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
