/*
 * Returns one span object per annotation. A span is created on the first request, and later calls
 * with an equal key get back the same instance. Three separate weak maps handle link ranges, URL
 * ranges and plain URL annotations. Because the keys are held weakly, an entry can vanish once
 * nothing else references its key, and a fresh span is then built.
 */
package app.textspan

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.UrlAnnotation
import java.util.WeakHashMap

/**
 * Caches and reuses span objects.
 */
internal class SpanCache {

    private val linkRangeSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation>, LinkSpan>()
    private val urlRangeSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan>()
    private val annotationSpans = WeakHashMap<UrlAnnotation, URLSpan>()

    fun getLinkSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan {
        val existing = linkRangeSpans[linkRange]
        if (existing != null) {
            return existing
        }

        // The LinkSpan keeps only the annotation, not the range bounds.
        val new = LinkSpan(linkRange.item)
        linkRangeSpans[linkRange] = new
        return new
    }

    fun getUrlSpan(urlRange: AnnotatedString.Range<LinkAnnotation.Url>): URLSpan {
        val existing = urlRangeSpans[urlRange]
        if (existing != null) {
            return existing
        }

        val new = URLSpan(urlRange.item.url)
        urlRangeSpans[urlRange] = new
        return new
    }

    fun getAnnotationSpan(urlAnnotation: UrlAnnotation): URLSpan {
        val existing = annotationSpans[urlAnnotation]
        if (existing != null) {
            return existing
        }

        val new = URLSpan(urlAnnotation.url)
        annotationSpans[urlAnnotation] = new
        return new
    }
}
