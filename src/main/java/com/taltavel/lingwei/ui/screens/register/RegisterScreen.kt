/*
 * Runs a three-step registration flow by keeping the current RegisterStep in remembered state,
 * starting at phone verification, and branching on it.
 */
package com.taltavel.lingwei.ui.screens.register

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun RegisterScreen() {
    var currentStep by remember { mutableStateOf(RegisterStep.PHONE_VERIFICATION) }

    // Enabled unconditionally, so system back presses reach this step switch instead of default
    // back handling.
    BackHandler(enabled = true) {
        when (currentStep) {
            RegisterStep.PHONE_VERIFICATION -> { }
            RegisterStep.SMS_VERIFICATION -> { }
            RegisterStep.PROFILE_SETUP -> { }
        }
    }

    when (currentStep) {
        RegisterStep.PHONE_VERIFICATION -> { }
        RegisterStep.SMS_VERIFICATION -> { }
        RegisterStep.PROFILE_SETUP -> { }
    }
}
