package id.kompas.app.refactor.data.remote.dto.shared;

import kotlin.collections.SetsKt;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonAdapter;
import pm.JsonReader;
import pm.JsonWriter;
import pm.Moshi;

import qm.Util;

public final class MessageJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public volatile Constructor constructorRef;
    public MessageJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options success = JsonReader.Options.of("success");
        Intrinsics.e(success, "of(\"success\")");
        this.options = success;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.e(), "success");
        Intrinsics.e(stringAdapter, "moshi.adapter(String::cl…   emptySet(), \"success\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public Message fromJson(JsonReader reader) {
        try {
            Intrinsics.f(reader, "reader");
            reader.c();
            String success = null;

            int mask1 = -1;

            while (reader.x()) {
                switch (reader.u0(this.options)) {
                    case -1:
                        reader.A0();
                        reader.C0();
                        continue;
                    case 0:
                        success = (String) this.stringAdapter.fromJson(reader);
                        mask1 &= -2;
                        continue;
                    default:
                        continue;
                }
            }

            reader.i();

            if (mask1 == -2) {
                return (new Message(success));
            } else {
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = Message.class.getDeclaredConstructor(new Class[]{String.class, int.class, Util.c});
                    this.constructorRef = localConstructor;
                    Intrinsics.e(localConstructor, "Message::class.java.getD…his.constructorRef = it }");
                }

                Object instance = localConstructor.newInstance(success, mask1, null);
                Intrinsics.e(instance, "localConstructor.newInst…torMarker */ null\n      )");


                return (Message) instance;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(29);
        sb.append("GeneratedJsonAdapter(").append("Message").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    public void writeMessage(JsonWriter writer, Message value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("success");
        this.stringAdapter.toJson(writer, value_.getSuccess());
        writer.o();
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeMessage(writer, (Message) value);
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
