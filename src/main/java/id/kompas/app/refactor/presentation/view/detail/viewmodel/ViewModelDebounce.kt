package id.kompas.app.refactor.presentation.view.detail.viewmodel

/** Marks a view model whose actions are debounced; DetailArticleV2ViewModel implements it. */
interface ViewModelDebounce
