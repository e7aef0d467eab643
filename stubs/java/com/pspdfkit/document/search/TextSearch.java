// Stand-in for the PDF SDK's text search (not served by any registry here): finds a term, ignoring
// case, in the text of each page of the document, and emits one result per hit, page by page.
package com.pspdfkit.document.search;

import com.pspdfkit.document.PdfDocument;
import io.reactivex.Flowable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TextSearch {
    private final PdfDocument document;

    public TextSearch(PdfDocument document) {
        this.document = document;
    }

    public List<SearchResult> performSearch(String searchTerm) {
        List<SearchResult> results = new ArrayList<>();
        String term = searchTerm.trim().toLowerCase(Locale.ROOT);
        if (term.isEmpty()) return results;
        for (int page = 0; page < document.getPageCount(); page++) {
            String text = document.getPageText(page);
            String lower = text.toLowerCase(Locale.ROOT);
            for (int at = lower.indexOf(term); at >= 0; at = lower.indexOf(term, at + term.length())) {
                int from = Math.max(0, at - 40);
                int to = Math.min(text.length(), at + term.length() + 40);
                results.add(new SearchResult(page, new TextSnippet(text.substring(from, to))));
            }
        }
        return results;
    }

    /** Searches off the caller's thread when subscribed on a scheduler; results arrive in page order. */
    public Flowable<SearchResult> performSearchAsync(String searchTerm) {
        return Flowable.defer(() -> Flowable.fromIterable(performSearch(searchTerm)));
    }
}
