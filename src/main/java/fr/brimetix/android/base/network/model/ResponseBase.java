package fr.brimetix.android.base.network.model;

import b.b.d.A.SerializedName;
import b.b.d.B.Streams;
import b.b.d.Gson;
import b.b.d.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;

/**
 * Base modele de réponse
 */
public class ResponseBase {
    @SerializedName("response")
    public String response;

    @Override
    public String toString() {
        // Serializes with the runtime subclass, so subclass fields such as the lists are included;
        // IOException is rethrown unchecked as JsonIOException.
        Gson gson = new Gson();
        Class<?> thisClass = getClass();
        StringWriter writer = new StringWriter();
        try {
            final com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(Streams.writerForAppendable(writer));
            gson.toJson(this, thisClass, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        return writer.toString().toString();
    }

    @SerializedName("error")
    public String error;
}
