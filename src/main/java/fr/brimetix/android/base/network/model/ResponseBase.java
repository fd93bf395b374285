/*
 * Base for Gson response wrappers, carrying the response and error strings. toString serializes
 * the whole object back to JSON.
 */
package fr.brimetix.android.base.network.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Streams;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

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
        Gson gson = new Gson();
        // Using the runtime class rather than ResponseBase makes the output include fields
        // declared by subclasses, such as the constitution or lexique list.
        Class<?> thisClass = getClass();
        StringWriter writer = new StringWriter();
        try {
            final com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(Streams.writerForAppendable(writer));
            gson.toJson(this, thisClass, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        return writer.toString();
    }

    @SerializedName("error")
    public String error;
}
