// Stand-in for the PDF SDK's text search result (not served by any registry here): the stand-in
// reader has no text search, so no result is ever made; the type is what the app's code names.
package com.pspdfkit.document.search;

public final class SearchResult {
    private SearchResult() {}
}
