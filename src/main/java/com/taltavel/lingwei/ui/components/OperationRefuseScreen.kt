/*
 * Shows a modal bottom sheet where the user types a refusal reason for the operation identified by
 * id, then passes that id and the text to onSubmit. The caller opens the sheet by passing a
 * non-null id, and the sheet calls onDismiss when the user asks to dismiss it. Submitting first
 * animates the sheet closed and only then reports the result. The sheet state, text state and
 * coroutine scope are remembered for as long as this composable stays in composition.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OperationRefuseScreen(
    id: Long?,
    onDismiss: () -> Unit,
    onSubmit: (Long, String) -> Unit,
) {

    // Skipping the partial state makes the sheet open fully expanded and close straight to hidden,
    // with no half-height stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This is remembered outside the id check, so the typed text survives when id turns null and
    // the sheet closes, and it reappears when the sheet opens again.
    val editState = rememberTextFieldState()
    // hide() is a suspend call, so the click handler needs this composition-bound scope to run it.
    val scope = rememberCoroutineScope()

    // The sheet is only shown while there is an operation to refuse
    if (id != null) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = bottomSheetState,
            shape = MaterialTheme.shapes.small,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("拒绝理由", Modifier.fillMaxWidth())
                // The decorator draws the outline and padding around the editable text.
                BasicTextField(
                    state = editState,
                    decorator = RefuseReasonDecorator
                )
                Button(
                    onClick = {
                        // Submit only once the sheet has actually been hidden
                        scope.launch { bottomSheetState.hide() }
                            .invokeOnCompletion {
                                // The completion handler also runs if the hide job is cancelled,
                                // so this check stops a submit while the sheet is still showing.
                                if (!bottomSheetState.isVisible) {
                                    // id is smart-cast to Long inside the if, and an empty reason
                                    // is still submitted as "".
                                    onSubmit(id, editState.text.toString())
                                }
                            }
                    },
                    modifier = Modifier.fillMaxWidth(0.8f)
                ) {
                    Text("提交")
                }
            }

        }
    }

}
