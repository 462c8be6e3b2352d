/*
 * Draws a Material3 top app bar with a fixed text title centered, and no navigation icon or
 * actions.
 */
package com.taltavel.lingwei_app.ui.user_center.model

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The opt-in is needed because Material3 marks CenterAlignedTopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserCenterTopBar(){
    CenterAlignedTopAppBar(
        title = {
            Text(
                "用户",
            )
        }
    )
}
