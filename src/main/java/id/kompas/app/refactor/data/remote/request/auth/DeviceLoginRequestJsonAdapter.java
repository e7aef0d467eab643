/*
 * Reads and writes a DeviceLoginRequest as a JSON object whose one known member, "deviceID", must
 * be a string that is neither null nor absent. fromJson scans the object and fails at once on an
 * explicit null. After the closing brace it fails if the member never appeared, so the single
 * constructor call only ever receives a non-null string. Because the property has no default, no
 * mask or reflective constructor is needed. toJson forwards to writeDeviceLoginRequest, which
 * always emits the member.
 */
package id.kompas.app.refactor.data.remote.request.auth;

import java.io.IOException;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

public final class DeviceLoginRequestJsonAdapter extends JsonAdapter {

    /**
     * Index 0 of this table is "deviceID", matching case 0 in fromJson.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public DeviceLoginRequestJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options deviceID = JsonReader.Options.of("deviceID");
        Intrinsics.checkNotNullExpressionValue(deviceID, "of(\"deviceID\")");
        this.options = deviceID;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "deviceID");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…ySet(),\n      \"deviceID\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public DeviceLoginRequest fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        // null here doubles as the "not seen" marker, which works only because an explicit JSON
        // null is rejected inside the loop.
        String deviceID = null;

        while (reader.hasNext()) {
            int key = reader.selectName(this.options);
            switch (key) {
                case 0 -> {
                    deviceID = (String)this.stringAdapter.fromJson(reader);
                    // {"deviceID": null} fails here with unexpectedNull naming the member, rather
                    // than later as a missing property.
                    if (deviceID == null) {
                        JsonDataException exception = Util.unexpectedNull("deviceID", "deviceID", reader);
                        Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"deviceID…      \"deviceID\", reader)");
                        throw exception;
                    }
                }
                case -1 -> {
                    // Any other name is skipped with its value, so extra members do not cause
                    // errors.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }

        reader.endObject();
        // Reached with null only when "deviceID" never appeared, for example {} or {"other":1},
        // which gives a missingProperty error.
        if (deviceID == null) {
            JsonDataException exception = Util.missingProperty("deviceID", "deviceID", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"deviceID\", \"deviceID\", reader)");
            throw exception;
        } else {
            // A repeated "deviceID" leaves the last non-null value, which is what gets passed
            // here.
            return (new DeviceLoginRequest(deviceID));
        }
    }

    public void writeDeviceLoginRequest(JsonWriter writer, DeviceLoginRequest value_) throws IOException {

        Intrinsics.checkNotNullParameter(writer, "writer");

        // This method needs a non-null value; nullSafe() is the route for writing null.
        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.beginObject();
        writer.name("deviceID");
        this.stringAdapter.toJson(writer, value_.getDeviceID());
        writer.endObject();
    }

    public String toString() {
        // 40 = 21 for "GeneratedJsonAdapter(" + 18 for "DeviceLoginRequest" + 1 for ")".
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(").append("DeviceLoginRequest").append(')');
        String s = sb.toString();
        Intrinsics.checkNotNullExpressionValue(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writeDeviceLoginRequest(writer, (DeviceLoginRequest) value);
    }
}
