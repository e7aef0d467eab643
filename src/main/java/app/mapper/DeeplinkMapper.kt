/*
 * Converts the deeplink manager DTO tree into its domain entities, field by field.
 * toDeeplinkEntities maps the articleDetail and other lists, each article detail maps its nested
 * deeplink list in turn, and each list stays null when its source is null but drops null elements.
 */
package app.mapper

import id.kompas.app.refactor.data.remote.dto.deeplink.DeeplinkManagerDTO
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities

fun DeeplinkManagerDTO.ArticleDetail.Deeplink.toArticleDetailDeeplink(): DeeplinkManagerEntities.ArticleDetail.Deeplink {
    return DeeplinkManagerEntities.ArticleDetail.Deeplink(
        description = this.description,
        destinationAOS = this.destinationAOS,
        exampleUrl = this.exampleUrl,
        flag = this.flag,
        typeFlag = this.typeFlag
    )

}

fun DeeplinkManagerDTO.ArticleDetail.toArticleDetail(): DeeplinkManagerEntities.ArticleDetail {
    // A deeplink list of [a, null, b] becomes two Deeplink entities, while a null list stays null
    // rather than empty.
    return DeeplinkManagerEntities.ArticleDetail(
        title = this.title,
        desc = this.desc,
        deeplink = this.deeplink?.mapNotNull { item ->
            item?.toArticleDetailDeeplink()
        }
    )

}

fun DeeplinkManagerDTO.Other.toOther(): DeeplinkManagerEntities.Other {
    return DeeplinkManagerEntities.Other(
        title = this.title,
        desc = this.desc,
        exampleUrl = this.exampleUrl,
        flag = this.flag,
        typeFlag = this.typeFlag,
        destinationAOS = this.destinationAOS
    )
}

fun DeeplinkManagerDTO.toDeeplinkEntities(): DeeplinkManagerEntities {
    return DeeplinkManagerEntities(
        articleDetail = this.articleDetail?.mapNotNull { item ->
            item?.toArticleDetail()
        },
        other = this.other?.mapNotNull { item ->
            item?.toOther()
        }
    )
}
