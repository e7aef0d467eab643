package id.kompas.app.refactor.presentation.view.detail.viewmodel

/** Handed to ArticleBaseViewModel by DetailArticleV2ViewModel; no caller calls a member of it yet. */
class GetAvailableTrialsUseCase
