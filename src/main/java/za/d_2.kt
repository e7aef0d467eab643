package za

import android.graphics.Bitmap

/**
 * A set of callbacks called for each step of an [lb.i_2] lifecycle.
 */
interface d_2 : lb.i_2.b_2 {
    /**
     * Every callback has an empty default body, so implementers override only the steps they need.
     */
    override fun a(request: lb.i_2) {}

    override fun b(request: lb.i_2) {}

    override fun c(request: lb.i_2, result: lb.f_2) {}

    override fun d(request: lb.i_2, result: lb.s_2) {}

    fun e(request: lb.i_2, decoder: cb.i_2, options: lb.n_2) {}
    fun r(request: lb.i_2, decoder: cb.i_2, options: lb.n_2, result: cb.g_2) {}
    fun f(request: lb.i_2, transition: pb.c_2) {}
    fun n(request: lb.i_2, transition: pb.c_2) {}
    fun i(request: lb.i_2, input: Any) {}
    fun o(request: lb.i_2, output: String) {}
    fun p(request: lb.i_2, output: Any) {}
    fun q(request: lb.i_2, fetcher: fb.i_2, options: lb.n_2) {}
    fun k(request: lb.i_2, fetcher: fb.i_2, options: lb.n_2, result: fb.h_2) {}
    fun l(request: lb.i_2, input: Any) {}
    fun m(request: lb.i_2, input: Bitmap) {}
    fun g(request: lb.i_2, output: Bitmap) {}
    fun h(request: lb.i_2, size: mb.i_2) {}
    fun j(request: lb.i_2) {}

    fun interface c_2 {

        /**
         * Returning null means no listener for that request.
         */
        fun a(request: lb.i_2): d_2?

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
