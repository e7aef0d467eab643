/*
 * Sets cookies built from the fragment's data store for url, and only then loads url into the
 * binding's iframe.
 */
package detail.hybrid

import app.webview.WebViewHelper

public suspend fun loadUrl(url: String, fragment: DetailArticleHybridICMFragment): Unit {
  val cookies = WebViewHelper.createCookies(fragment.getDataStore())
  WebViewHelper.setCookies(url, cookies)
  fragment.getBinding().iframe.loadUrl(url)
}
