/*
 * Two extension functions drop tags by slug prefix: one returns a new ArticleTagList that keeps
 * isIcmType, the other returns only the filtered list.
 */
package id.kompas.app.refactor.domain.entities.detail

// Tags whose slug starts with one of the hidden prefixes are dropped.
fun ArticleTagList.withoutHiddenTags(): ArticleTagList {
    val prefixes = listOf("x-hide-")
    // Null tags and tags with a null slug never match, so they are kept; a null post_tag yields an
    // empty list.
    val visibleTags = post_tag.orEmpty().filterNot { tag ->
        prefixes.any { prefix ->
            tag?.slug?.startsWith(prefix) == true
        }
    }

    return ArticleTagList(visibleTags, isIcmType)
}

fun ArticleTagList.getVisibleTags(): List<DetailArticleEntities.PostTagEntities?> {
    val prefixes = listOf("x-hide-")

    if (!post_tag.isNullOrEmpty()) {
        return post_tag.filterNot { tag ->
            prefixes.any { prefix ->
                tag?.slug?.startsWith(prefix) == true
            }
        }
    }
    return emptyList()
}
