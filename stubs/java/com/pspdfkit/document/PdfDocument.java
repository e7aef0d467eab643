// Stand-in for the PDF SDK's opened document (not served by any registry here). No renderer: it
// reads the text each page shows from the file's own structure (the page tree's kids in order,
// each page's content stream, the strings its Tj operators draw), which the text search reads.
package com.pspdfkit.document;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PdfDocument {
    private static final Pattern OBJECT = Pattern.compile("(\\d+) 0 obj\\s*(.*?)\\s*endobj", Pattern.DOTALL);
    private static final Pattern KIDS = Pattern.compile("/Type\\s*/Pages\\b.*?/Kids\\s*\\[([^\\]]*)\\]", Pattern.DOTALL);
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+) 0 R");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*?)\\r?\\nendstream", Pattern.DOTALL);
    private static final Pattern SHOW = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

    private final List<String> pageTexts;

    private PdfDocument(List<String> pageTexts) {
        this.pageTexts = pageTexts;
    }

    /** Reads the document at [file]; used by the stand-in reader activity. */
    public static PdfDocument open(File file) throws IOException {
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        Matcher o = OBJECT.matcher(pdf);
        while (o.find()) objects.put(o.group(1), o.group(2));
        List<String> texts = new ArrayList<>();
        Matcher kids = KIDS.matcher(pdf);
        if (kids.find()) {
            for (String ref : kids.group(1).trim().split("\\s+0\\s+R\\s*")) {
                String page = objects.getOrDefault(ref.trim(), "");
                Matcher contents = CONTENTS.matcher(page);
                StringBuilder text = new StringBuilder();
                if (contents.find()) {
                    Matcher stream = STREAM.matcher(objects.getOrDefault(contents.group(1), ""));
                    if (stream.find()) {
                        Matcher show = SHOW.matcher(stream.group(1));
                        while (show.find()) {
                            if (text.length() > 0) text.append(' ');
                            text.append(show.group(1).replaceAll("\\\\(.)", "$1"));
                        }
                    }
                }
                texts.add(text.toString());
            }
        }
        return new PdfDocument(texts);
    }

    public int getPageCount() {
        return pageTexts.size();
    }

    /** The text page [pageIndex] shows (0-based). */
    public String getPageText(int pageIndex) {
        return pageTexts.get(pageIndex);
    }
}
