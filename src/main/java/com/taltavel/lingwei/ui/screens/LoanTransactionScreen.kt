/*
 * Shows one loan, found by its id, and lets the borrower mark it as collected. The loan is loaded
 * when the screen enters composition. The screen then observes the current user, the loan's UI
 * state and the result of the collect action, all from the view model. A Success result shows a
 * toast, leaves the screen and resets the result. An Error result shows its message and resets the
 * result without leaving. The loaded loan drives the layout: the amount, an optional remark, and a
 * collect button shown only to the borrower of a loan with status 1.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taltavel.lingwei.domain.model.ResultUiState
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.LoanTransactionViewModel

@Composable
fun LoanTransactionScreen(
    id: Long,
    onBackClick: () -> Unit,
    viewModel: LoanTransactionViewModel
) {
    // Keyed on id, so the loan loads again only when the id changes, not on each recomposition.
    LaunchedEffect(id) {
        viewModel.loadLoan(id)
    }

    val currentUser by viewModel.currentUser.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val resultUiState by viewModel.resultUiState.collectAsState()

    // On Success, the toast callback navigates back and then calls onReState. On Error, it only
    // calls onReState, so the user stays on the screen.
    when (val state = resultUiState) {
        is ResultUiState.Success -> {
            showAutoDismissToast("收款成功", 1000L) {
                onBackClick()
                viewModel.onReState()
            }
        }
        is ResultUiState.Error -> {
            showAutoDismissToast(state.message, 1000L) {
                viewModel.onReState()
            }
        }
        else -> {}
    }

    // The content lambda receives currentUi. Its amount, remark, borrowerUserId, status and id
    // fields drive everything below.
    HandleUiState(uiState) { currentUi ->
        Scaffold(
            topBar = {
                UniversalTopBar(
                    title = "借款",
                    onBackClick = onBackClick
                )
            }
        ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = buildAnnotatedString {
                            append("￥")
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 48.sp
                                )
                            ) {
                                append(currentUi.amount.toString())
                            }
                        }
                        , color = Color(0xFFFF9800)
                        , fontSize = 24.sp
                    )
                    // When remark is null, both the spacer and the rules item are left out.
                    currentUi.remark?.let {
                        Spacer(modifier = Modifier.height(32.dp))
                        RulesDescriptionItem(it)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // Both conditions must hold. For example, with a user id of 7, a
                    // borrowerUserId of 7 and status 1, the button shows; with status 2 it is
                    // hidden.
                    if (currentUser != null && currentUser!!.id == currentUi.borrowerUserId && currentUi.status == 1) {
                        Button(
                            onClick = {
                                viewModel.paymentCollection(currentUi.id)
                            },
                            modifier = Modifier
                                .fillMaxWidth(0.8f)
                        ) {
                            LoanTransactionSingletons.`lambda$_1223558568`(this)
                        }
                        Spacer(modifier = Modifier.weight(0.4f))
                    }
                }
            }
        }
    }
