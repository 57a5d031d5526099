// Stand-in for ML Kit's Barcode (ML Kit is not served here): a found code and its box.
package com.google.mlkit.vision.barcode.common

import android.graphics.Rect

class Barcode(val boundingBox: Rect, val rawValue: String?)
