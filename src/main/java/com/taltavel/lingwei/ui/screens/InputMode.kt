/*
 * Enumerates five input modes, from KEYBOARD and VOICE to HIDDEN.
 */
package com.taltavel.lingwei.ui.screens

enum class InputMode { KEYBOARD, VOICE, EMOJI, ATTACHMENT, HIDDEN }
