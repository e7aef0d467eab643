package app.ui

/** The way ShimmerLayout's gradient sweeps: left/right, top/bottom or diagonally. */
enum class ShimmerDirection { LTR, RTL, TTB, BTT, TL_BR, TR_BL }
