package app.ui

/** How SimpleRichText reads its text: as HTML, as plain text, or HTML only where tags are found. */
enum class RichTextMode { Auto, Html, Plain }
