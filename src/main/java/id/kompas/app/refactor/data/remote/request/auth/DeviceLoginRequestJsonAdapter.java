package id.kompas.app.refactor.data.remote.request.auth;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import pm.JsonAdapter;
import pm.JsonDataException;
import pm.JsonReader;
import pm.JsonWriter;
import pm.Moshi;

import qm.Util;

public final class DeviceLoginRequestJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public DeviceLoginRequestJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.f(moshi, "moshi");
        JsonReader.Options deviceID = JsonReader.Options.of("deviceID");
        Intrinsics.e(deviceID, "of(\"deviceID\")");
        this.options = deviceID;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.e(), "deviceID");
        Intrinsics.e(stringAdapter, "moshi.adapter(String::cl…ySet(),\n      \"deviceID\")");
        this.stringAdapter = stringAdapter;
    }

    @Override
    public DeviceLoginRequest fromJson(JsonReader reader) {
        Intrinsics.f(reader, "reader");
        reader.c();
        String deviceID = null;

        while (reader.x()) {
            int key = reader.u0(this.options);
            switch (key) {
                case 0 -> {
                    deviceID = (String)this.stringAdapter.fromJson(reader);
                    if (deviceID == null) {
                        JsonDataException exception = Util.v("deviceID", "deviceID", reader);
                        Intrinsics.e(exception, "unexpectedNull(\"deviceID…      \"deviceID\", reader)");
                        throw exception;
                    }
                }
                case -1 -> {
                    reader.A0();
                    reader.C0();
                }
            }
        }

        reader.i();
        if (deviceID == null) {
            JsonDataException exception = Util.n("deviceID", "deviceID", reader);
            Intrinsics.e(exception, "missingProperty(\"deviceID\", \"deviceID\", reader)");
            throw exception;
        } else {
            return (new DeviceLoginRequest(deviceID));
        }
    }

    public void writeDeviceLoginRequest(JsonWriter writer, DeviceLoginRequest value_) {

        Intrinsics.f(writer, "writer");

        if (value_ == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }

        writer.c();
        writer.C("deviceID");
        this.stringAdapter.toJson(writer, value_.getDeviceID());
        writer.o();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(40);
        sb.append("GeneratedJsonAdapter(").append("DeviceLoginRequest").append(')');
        String s = sb.toString();
        Intrinsics.e(s, "StringBuilder(capacity).…builderAction).toString()");
        return s;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        writeDeviceLoginRequest(writer, (DeviceLoginRequest) value);
    }
}
