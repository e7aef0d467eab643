/*
 * Declares Retrofit GET endpoints in suspend form: each method takes a Kotlin Continuation and
 * returns Object, so callers run them inside coroutines and receive the parsed result when the
 * call completes. Only getDeeplink wraps its result in a Response, which also exposes the HTTP
 * status; the others deliver the deserialized body directly.
 */
package id.kompas.app.service.network;

import kotlin.coroutines.Continuation;

import id.kompas.app.refactor.data.remote.dto.ebook.book.EBooksDTO;
import id.kompas.app.refactor.data.remote.dto.ebook.key.EBookKeyDTO;
import id.kompas.app.service.model.deeplink.Deeplink;
import id.kompas.app.service.model.payment.PaymentDataDto;
import id.kompas.app.service.model.testing.requestFailed.RequestFailed;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MockNetwork {
    @GET("/v1/deeplink")
    Object getDeeplink(Continuation<? super Response<Deeplink>> continuation);

    @GET("/request_failed_code")
    Object getRequestFailedCode(Continuation<? super RequestFailed> continuation);

    @GET("/mobile/json/landingpagesubs.json")
    Object getPaywallData(Continuation<? super PaymentDataDto> continuation);

    /**
     * Paths without a leading slash are resolved relative to the base URL's path, while the
     * slash-prefixed paths above replace that path.
     */
    @GET("buku/json/apiKeyDetailBook.json")
    Object getKeyBook(Continuation<? super EBookKeyDTO> continuation);

    @GET("buku/json/apirecomendedbook.json")
    Object getRecommendationBook(Continuation<? super EBooksDTO> continuation);

    /**
     * The category argument fills the {category} segment, so "news" requests buku/json/news.json.
     */
    @GET("buku/json/{category}.json")
    Object getAllBook(@Path("category") String category, Continuation<? super EBooksDTO> continuation);
}
