package id.kompas.app.refactor.presentation.view.detail.viewmodel

import androidx.lifecycle.ViewModel
import app.comment2.GetCommentsUseCase
import app.detail.usecase.GetDetailArticleUseCase
import app.payment2.CreatePurchaseUseCase
import related.GetRelatedAIUseCase
import usecase.UserInfoUseCaseImpl

/** The article view models' base: it takes the article, account and purchase use cases they share. */
abstract class ArticleBaseViewModel(
    getArticleV2UseCase: GetDetailArticleUseCase,
    getArticleUseCase: GetDetailArticleUseCase,
    getArticleLatestUseCase: GetLatestArticleV2UseCase,
    detailCommentUseCase: GetCommentsUseCase,
    setArticleLikeUseCase: LikeArticleUseCase,
    createBookmarkUseCase: CreateBookmarkUseCase,
    deleteBookmarkUseCase: DeleteBookmarkUseCase,
    updateReminderTokenUseCase: UpdateReminderTokenUseCase,
    deleteReminderTokenUseCase: DeleteReminderTokenUseCase,
    relatedAIUseCase: GetRelatedAIUseCase,
    userInfoPrefUseCase: UserInfoUseCaseImpl,
    getCurrentAccessUseCase: GetCurrentAccessUseCase,
    getAvailableTrialsUseCase: GetAvailableTrialsUseCase,
    createTrialUseCase: CreateTrialUseCase,
    upgradeSubscriptionUseCase: UpgradeSubscriptionUseCase,
    switchAccountV2UseCase: SwitchAccountV2UseCase,
    getSubscriptionDetailUseCase: GetSubscriptionDetailUseCase,
    createPurchaseUseCase: CreatePurchaseUseCase,
    getChangeLocalIdUseCase: GetChangeLocalIdUseCase,
) : ViewModel()
