/*
 * Extends Coil's ImageRequest.Listener with further request-lifecycle hooks whose default bodies
 * do nothing, so an implementation overrides only the hooks it needs. The nested c_2 supplies a
 * listener for each request, and both companions hold do-nothing defaults.
 */
package za

import android.graphics.Bitmap

/**
 * A set of callbacks called for each step of an [coil.request.ImageRequest] lifecycle.
 */
interface d_2 : coil.request.ImageRequest.Listener {
    /**
     * The four overrides give the inherited callbacks empty bodies too, so none of them is left
     * abstract.
     */
    override fun a(request: coil.request.ImageRequest) {}

    override fun b(request: coil.request.ImageRequest) {}

    override fun c(request: coil.request.ImageRequest, result: coil.request.ErrorResult) {}

    override fun d(request: coil.request.ImageRequest, result: coil.request.SuccessResult) {}

    fun e(request: coil.request.ImageRequest, decoder: cb.i_2, options: coil.request.Options) {}
    fun r(request: coil.request.ImageRequest, decoder: cb.i_2, options: coil.request.Options, result: cb.g_2) {}
    fun f(request: coil.request.ImageRequest, transition: pb.c_2) {}
    fun n(request: coil.request.ImageRequest, transition: pb.c_2) {}
    fun i(request: coil.request.ImageRequest, input: Any) {}
    fun o(request: coil.request.ImageRequest, output: String) {}
    fun p(request: coil.request.ImageRequest, output: Any) {}
    fun q(request: coil.request.ImageRequest, fetcher: fb.i_2, options: coil.request.Options) {}
    fun k(request: coil.request.ImageRequest, fetcher: fb.i_2, options: coil.request.Options, result: fb.h_2) {}
    fun l(request: coil.request.ImageRequest, input: Any) {}
    fun m(request: coil.request.ImageRequest, input: Bitmap) {}
    fun g(request: coil.request.ImageRequest, output: Bitmap) {}
    fun h(request: coil.request.ImageRequest, size: mb.i_2) {}
    fun j(request: coil.request.ImageRequest) {}

    fun interface c_2 {

        /**
         * May return null for a request.
         */
        fun a(request: coil.request.ImageRequest): d_2?

        companion object {
            @JvmField
            val b = c_2 { null }
        }
    }

    companion object {
        @JvmField
        val b: d_2 = object : d_2 {}
    }

}
