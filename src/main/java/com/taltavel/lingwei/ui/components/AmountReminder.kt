/*
 * Shows a blocking reminder dialog picked from two flags of the view model's state, after asking
 * the view model once to run its inspection. A false pingPongGroup gives a one-button dialog wired
 * to onBackClick. Otherwise a false realName gives a dialog offering onRealName or onBackClick.
 * With both flags true, nothing is drawn.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.window.DialogProperties
import com.taltavel.lingwei.viewmodel.AmountReminderViewModel

@Composable
fun AmountReminder(
    viewModel: AmountReminderViewModel,
    onBackClick : () -> Unit,
    onRealName : () -> Unit,
) {
    // collectAsState recomposes this function on each emission, so the dialog shown follows the
    // latest flags.
    val amountReminder by viewModel.amountReminder.collectAsState()

    // The Unit key runs inspection once each time this composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.inspection()
    }

    if (!amountReminder.pingPongGroup) {
        // onDismissRequest is empty and both dismiss properties are off, so only a state change or
        // the caller removing this composable closes it.
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    onClick = onBackClick,
                    content = AmountReminderSingletons.`lambda$_665090638`
                )
            },
            title = AmountReminderSingletons.`lambda$1269736734`,
            text = AmountReminderSingletons.`lambda$_387269507`,
            properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            )
        )
    } else {
        // This check is reached only when pingPongGroup is true.
        if (!amountReminder.realName) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = {
                    Button(
                        onClick = onRealName,
                        content = AmountReminderSingletons.`lambda$_900551269`
                    )
                },
                dismissButton = {
                    Button(
                        onClick = onBackClick,
                        content = AmountReminderSingletons.`lambda$1199187161`
                    )
                },
                title = AmountReminderSingletons.`lambda$_1252285945`,
                text = AmountReminderSingletons.`lambda$_202416730`,
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false,

                    )
            )
        }
    }

}
