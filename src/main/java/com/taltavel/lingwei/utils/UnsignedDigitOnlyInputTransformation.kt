package com.taltavel.lingwei.utils

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

/**
 * Keeps input to the digits 0-9: an edit that brings in any other character (sign, dot, space) is
 * undone whole.
 */
class UnsignedDigitOnlyInputTransformation : InputTransformation {
    override fun TextFieldBuffer.transformInput() {
        val text = asCharSequence()
        if (!text.all { it in '0'..'9' }) {
            revertAllChanges()
        }
    }
}
