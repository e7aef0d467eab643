// Stand-in for the PDF SDK's search snippet (not served by any registry here): the text around a hit.
package com.pspdfkit.document.search;

public final class TextSnippet {
    public final String text;

    TextSnippet(String text) {
        this.text = text;
    }
}
