package com.priverio.capturestandalone.util

/**
 * Factory the analyzer keeps for decoding its frames into bitmaps without running out of memory;
 * created lazily on first use.
 */
class MemorySafeBitmapFactory
