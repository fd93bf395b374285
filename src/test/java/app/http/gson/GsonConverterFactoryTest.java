/*
 * Checks that the factory's converters read a JSON lexique response into LexiqueData and write a
 * LexiqueItem back as a UTF-8 JSON body. The read side maps snake_case keys such as lexique_id
 * onto the item's fields. The write side must reproduce the same object, with keys, key order and
 * accented letters intact.
 */
package app.http.gson;

import static org.junit.Assert.assertEquals;

import fr.brimetix.android.base.network.model.LexiqueData;
import fr.brimetix.android.base.network.model.LexiqueItem;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactoryTest {
    private final GsonConverterFactory factory = GsonConverterFactory.create();
    /**
     * The converter methods take a Retrofit instance, but no request is ever sent to this base
     * url.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").build();

    @Test
    public void readsResponseBodiesAndWritesUtf8RequestBodies() throws IOException {
        Converter<ResponseBody, ?> in = factory.responseBodyConverter(LexiqueData.class, new Annotation[0], retrofit);
        LexiqueData data = (LexiqueData) in.convert(ResponseBody.create(MediaType.parse("application/json"),
                "{\"response\":\"ok\",\"lexique\":[{\"lexique_id\":3,\"lexique_mot\":\"Délit\",\"lexique_status\":1}]}"));
        assertEquals("ok", data.response);
        assertEquals(Integer.valueOf(3), data.lexique.get(0).lexiqueId);
        assertEquals("Délit", data.lexique.get(0).lexiqueMot);

        @SuppressWarnings("unchecked")
        Converter<LexiqueItem, RequestBody> out = (Converter<LexiqueItem, RequestBody>)
                factory.requestBodyConverter(LexiqueItem.class, new Annotation[0], new Annotation[0], retrofit);
        RequestBody body = out.convert(data.lexique.get(0));
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // The charset must be named in the content type, and é must come back intact when the
        // bytes are read as UTF-8.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"lexique_id\":3,\"lexique_mot\":\"Délit\",\"lexique_status\":1}", buffer.readUtf8());
    }
}
