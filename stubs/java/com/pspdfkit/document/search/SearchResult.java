// Stand-in for the PDF SDK's text search result (not served by any registry here): one hit of a
// search, its page and the snippet of that page's text around it (made by TextSearch).
package com.pspdfkit.document.search;

public final class SearchResult {
    public final int pageIndex;
    public final TextSnippet snippet;

    SearchResult(int pageIndex, TextSnippet snippet) {
        this.pageIndex = pageIndex;
        this.snippet = snippet;
    }
}
