/*
 * Lists the registration stages in order, from phone verification to profile setup.
 */
package com.taltavel.lingwei.ui.screens.register

enum class RegisterStep {
    PHONE_VERIFICATION,
    SMS_VERIFICATION,
    PROFILE_SETUP
}
