package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.paywall2.getContextDrawable
import coil.decode.ImageDecoderDecoder
import coil.decode.GifDecoder
import coil.decode.SvgDecoder
import id.kompas.app.R
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.RoundedCornersTransformation

object ImageLoader {
    fun loadImage(
        context: Context, // context added for allow set the error and placeholder drawable that use GetDrawable while error
        url: Int,
        view: ImageView,
        scale: String = "",
        @DrawableRes placeholder: Int? =  R.drawable.ic_placeholder_articles ,
        isInfographic: Boolean = false, // need to set true for load infographic
        isSvg: Boolean = false
    ) {
        // Scale values other than CENTER_CROP and FIT_CENTER, including the default empty string,
        // leave the view's current scale type as it is.
        try {
            // set scale type if scale is not "" or null
            if(scale == "CENTER_CROP") {
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            } else if(scale == "FIT_CENTER") {
                view.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // set the imageLoader based on isSvg and isInfographic param
            val imageLoader = if(!isSvg && !isInfographic) {
                // the default image loader is used
                coil.Coil.imageLoader(view.context)
            } else {
                // else we need to set the imageLoader to allow load svg or gif
                coil.ImageLoader.Builder(context)
                    .components(
                        coil.ComponentRegistry.Builder().apply {
                            // Infographics pick a decoder by API level: one for
                            // Build.VERSION_CODES.P (28) and above, another for older devices.
                            // Plain SVG uses a third.
                            if (isInfographic) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    add(ImageDecoderDecoder.Factory())
                                } else {
                                    add(GifDecoder.Factory())
                                }
                            } else {
                                add(SvgDecoder.Factory())
                            }
                        }.build()
                    )
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()
            }
            // init builder for image
            val builder = ImageRequest.Builder(view.context).data(url).target(view)
            // builder for placeholder and error
            fun placeholders(builder : ImageRequest.Builder) {
                // The same placeholder drawable is used for both calls. placeholder must be
                // non-null here.
                builder.placeholder(context.getContextDrawable(placeholder!!))
                builder.error(context.getContextDrawable(placeholder))
            }
            placeholders(builder)
            val request = builder.build()
            // enqueue the request
            imageLoader.enqueue(request)
        } catch (e : Exception){
            //if error using coil load image
            coil.Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context).data(context.getContextDrawable(placeholder!!)).target(view).build())
        }
    }

    /**
     * error defaults to placeholder, so passing only placeholder reuses it for the error state.
     * Passing null for error explicitly sets no error drawable.
     */
    fun loadImageWithOptions(
        context: Context, // context added for allow set the error and placeholder drawable that use GetDrawable while error
        url: String,
        view: ImageView,
        scale: String = "",
        @DrawableRes placeholder: Int? = R.drawable.ic_placeholder_articles,
        @DrawableRes error: Int? = placeholder ,
        isCrossFade: Boolean = false,
        isShowPlaceHolder: Boolean = true,
    ) {
        // The placeholder is shown only when isShowPlaceHolder is true and placeholder is
        // non-null. This condition is what keeps the placeholder!! calls below from throwing.
        val isPlaceHolder = when(isShowPlaceHolder){
            true -> placeholder != null
            false -> false
        }
        try {
            // set scale type if scale is not "" or null
            if(scale == "CENTER_CROP") {
                view.scaleType = ImageView.ScaleType.CENTER_CROP
            } else if(scale == "FIT_CENTER") {
                view.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // init builder for image
            when(getImageType(url)){
                // The three branches set up the request the same way and differ only in the loader
                // they use.
                ImageType.SVG -> {
                    val imageLoader= coil.ImageLoader.Builder(context)
                        .components(coil.ComponentRegistry.Builder().apply { add(SvgDecoder.Factory()) }.build())
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()
                    // builder for image
                    val builderImage = ImageRequest.Builder(view.context).data(url).target(view)
                    builderImage.crossfade(isCrossFade)
                    if(isPlaceHolder) builderImage.placeholder(placeholder!!)
                    // With a null error, no error drawable is set on the request.
                    error?.let { builderImage.error(error) }
                    imageLoader.enqueue(builderImage.build())
                }
                // As in loadImage for infographics, the decoder depends on the API level (P, 28,
                // and up versus older). Unlike SVG, the two CachePolicy.ENABLED settings are not applied.
                ImageType.GIF -> {
                    val imageLoader= coil.ImageLoader.Builder(context)
                        .components(
                            coil.ComponentRegistry.Builder().apply {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    add(ImageDecoderDecoder.Factory())
                                } else {
                                    add(GifDecoder.Factory())
                                }
                            }.build()
                        )
                        .build()
                    // builder for image
                    val builderImage = ImageRequest.Builder(view.context).data(url).target(view)
                    builderImage.crossfade(isCrossFade)
                    if(isPlaceHolder) builderImage.placeholder(placeholder!!)
                    error?.let { builderImage.error(error) }
                    imageLoader.enqueue(builderImage.build())
                }
                else -> {
                    val imageLoader = coil.Coil.imageLoader(view.context)

                    // builder for image
                    val builderImage = ImageRequest.Builder(view.context).data(url).target(view)
                    builderImage.crossfade(isCrossFade)
                    if(isPlaceHolder) builderImage.placeholder(placeholder!!)
                    error?.let { builderImage.error(error) }
                    imageLoader.enqueue(builderImage.build())
                }
            }

        } catch (e : Exception){
            //if error using coil load image
            error?.let {
                // On any exception the error resource is loaded with the loader from coil.Coil.imageLoader.
                // When error is null, nothing is shown and the exception ends here.
                coil.Coil.imageLoader(view.context).enqueue(
                    ImageRequest.Builder(view.context).data(error).target(view).build())
            }

        }
    }

    /**
     * Loads image with the corner transformation of [corner]
     * */
    fun loadCircular(
        context: Context, // context added for allow set the error and placeholder drawable that use GetDrawable while error
        url: String,
        view: ImageView,
        @DrawableRes placeholder: Int?,
        corner: Float
    ) {
        // placeholder has no default and is used with !!, so callers must pass a non-null
        // resource.
        try {
            val imageLoader = coil.Coil.imageLoader(view.context)
            val builder = ImageRequest.Builder(view.context).data(url).target(view)
            fun placeholders(builder : ImageRequest.Builder) {
                builder.placeholder(context.getContextDrawable(placeholder!!))
                builder.error(context.getContextDrawable(placeholder))
            }
            placeholders(builder)
            builder.transformations(RoundedCornersTransformation(corner))
            val request = builder.build()
            imageLoader.enqueue(request)
        } catch (e : Exception){
            //if error using coil load image

            val error = context.getContextDrawable(placeholder!!)
            val imageLoader = coil.Coil.imageLoader(view.context)
            val request = (ImageRequest.Builder(view.context).data(error).target(view)).build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Loads byte array as an image
     * */
    fun loadByteArray(
        imageByteArray: ByteArray?,
        imageView: ImageView,
        @DrawableRes   placeholder: Int? = null,
        @DrawableRes   error: Int? = null,
        isShowPlaceHolder: Boolean = false,
    ){
        // A ByteArray in a string template prints its type and identity hash, not its contents.
        timber.log.Timber.d("buildByteArray: $imageByteArray")
        // Null or empty input never reaches the loader. The placeholder comes first if enabled and
        // present, then error; otherwise the view is cleared so an earlier image does not stay.
        if (imageByteArray == null || imageByteArray.isEmpty()) {
            timber.log.Timber.i("buildByteArray:: imageByteArray is null or empty")
            when {
                isShowPlaceHolder && placeholder != null -> {
                    imageView.setImageResource(placeholder)
                }
                // If error drawable is provided, show it, otherwise clear the image
                error != null -> imageView.setImageResource(error)
                else -> imageView.setImageDrawable(null)
            }
            return
        }
        timber.log.Timber.d("buildByteArray:: size = ${imageByteArray.size}")
        val imageLoader = coil.ImageLoader.Builder(imageView.context)
            .components(
                coil.ComponentRegistry.Builder()
                    .apply {
                        add(SvgDecoder.Factory())
                    }
                    .build()
            )
            .build()

        // crossfade gets a fixed false here, while loadImageWithOptions passes isCrossFade.
        val request = ImageRequest.Builder(imageView.context)
            .data(imageByteArray)
            .decoderFactory(SvgDecoder.Factory())
            .crossfade(false)
            .apply {
                if (error != null) {
                    error(error)
                }
                if (isShowPlaceHolder && placeholder != null) {
                    placeholder(placeholder)
                }
            }
            .target(object : Target {
                // onSuccess, onStart and onError each
                // set the view themselves because this request has no target(view) call.
                override fun onSuccess(result: Drawable) {
                    timber.log.Timber.d("buildByteArray:: success loading")
                    // Set the drawable to image view
                    imageView.setImageDrawable(result)
                }

                override fun onStart(placeholder: Drawable?) {
                    timber.log.Timber.d("buildByteArray::start loading")
                    // This uses the same condition as the placeholder(placeholder) call on the request, so
                    // both agree on whether a placeholder appears.
                    if (isShowPlaceHolder && placeholder != null) {
                        imageView.setImageDrawable(placeholder)
                    }
                }

                // Failure follows the empty-input path without the placeholder step: the error
                // resource if given, otherwise a cleared view.
                override fun onError(error: Drawable?) {
                    timber.log.Timber.e("buildByteArray:: failed to load image from ByteArray")
                    // Load the error image if provided, otherwise clear the image
                    when {
                        error != null -> imageView.setImageDrawable(error)
                        else -> imageView.setImageDrawable(null)
                    }
                }
            })
            .build()

        imageLoader.enqueue(request)

    }

    /**
     * The suffix match is exact and case-sensitive. For example, "photo.SVG" and "anim.gif?w=200"
     * both return DEFAULT.
     */
    fun getImageType(url: String): ImageType {
        return when {
            url.endsWith(".svg") -> ImageType.SVG
            url.endsWith(".gif") -> ImageType.GIF
            else -> ImageType.DEFAULT
        }
    }

}
