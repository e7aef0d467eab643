package app.detail.media

/** How an article's detail is shown: drawn natively, or in a web view. */
enum class ArticleRenderType { Native, Webview }
