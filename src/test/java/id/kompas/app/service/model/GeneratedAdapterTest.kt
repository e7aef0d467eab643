/*
 * Builds Moshi with no added adapters, so the adapter for PostCommentResponse comes from its
 * @JsonClass-generated class. The tests check a round trip, model defaults for absent keys with
 * unknown keys skipped, and that an explicit null is rejected.
 */
package id.kompas.app.service.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import id.kompas.app.service.model.comment.post.PostCommentResponse
import id.kompas.app.service.model.comment.post.PostCommentResponseJsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app's generated Moshi adapters, found by Moshi through @JsonClass as the app's Retrofit does. */
class GeneratedAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(PostCommentResponse::class.java)

    @Test
    fun readsAndWritesItsModel() {
        // A generated adapter's toString names it GeneratedJsonAdapter, which tells it apart from
        // a reflective adapter.
        assertTrue(adapter.toString().contains("GeneratedJsonAdapter(PostCommentResponse)"))
        val json = """{"code":201,"message":"Komentar terkirim"}"""
        val model = adapter.fromJson(json)!!
        assertEquals(PostCommentResponse(201, "Komentar terkirim"), model)
        // Equality with the input string also pins the key order (code, then message) and the lack
        // of whitespace.
        assertEquals(json, adapter.toJson(model))
    }

    @Test
    fun absentKeysTakeTheModelsDefaults() {
        // The unknown "extra" array is skipped, and the absent message falls back to the model's
        // default empty string.
        assertEquals(PostCommentResponse(7, ""), adapter.fromJson("""{"code":7,"extra":[1]}"""))
        assertEquals(PostCommentResponse(0, ""), adapter.fromJson("{}"))
    }

    @Test(expected = JsonDataException::class)
    fun anExplicitNullIsRejected() {
        // Here message is present but null, so the generated adapter throws instead of using the
        // default.
        PostCommentResponseJsonAdapter(Moshi.Builder().build()).fromJson("""{"code":1,"message":null}""")
    }
}
