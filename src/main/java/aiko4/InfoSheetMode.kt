package aiko4

/** Which explanation the assistant's info sheet shows: none (hidden), why, or how it works. */
enum class InfoSheetMode {
    None,
    Why,
    How
}
