/*
 * Shows the user's basic profile as settings rows: avatar, nickname, UID and phone number, all
 * read from the view model's user state. The avatar and nickname rows call navigation callbacks,
 * the UID row gets a handler that copies the UID to the clipboard, and the phone row gets an empty
 * handler. A change of the user value refreshes every row.
 */
package com.taltavel.lingwei.ui.screens.setup_baseinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.TExpandText
import com.taltavel.lingwei.ui.components.TItem
import com.taltavel.lingwei.ui.components.TList
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.utils.ClipboardUtil
import com.taltavel.lingwei.utils.maskMobile
import com.taltavel.lingwei.viewmodel.SetupBaseInfoViewModel

@Composable
fun SetupBaseInfoScreen(
    onBackClick: () -> Unit,
    onSetupUserAvatarScreen: () -> Unit,
    onSetupUserNicknameScreen: () -> Unit,
    viewModel: SetupBaseInfoViewModel,
) {
    // The collected value may be null, so each row falls back to a null avatar URL or empty text.
    val user = viewModel.user.collectAsState()
    val context = LocalContext.current
    Scaffold(
        topBar = {
            UniversalTopBar("基本信息", onBackClick)
        },
    ) { innerPadding ->
        Column(Modifier
            .padding(innerPadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            TList {
                TItem("头像", {
                    // The immediately invoked lambda reads the state inside the row's own content.
                    val user = {user.value}()
                    Avatar(user?.avatarUrl, size = 30.dp)
                }, onClick = onSetupUserAvatarScreen)
                TItem("昵称", {
                    val user = {user.value}()
                    TExpandText(user?.nickname ?: "")
                }, onClick = onSetupUserNicknameScreen)
                TItem("UID", {
                    val user = {user.value}()
                    TExpandText(user?.code ?: "")
                }, onClick = remember(context, user) {
                    // Copies the user's UID to the clipboard
                    {
                        // The value is read at click time, so the copied UID stays current even
                        // though remember keys only on the context and the State holder.
                        val user = {user.value}()
                        ClipboardUtil.copyToClipboard(context, user?.code ?: "")
                    }
                }, clickable = false)
            }
            TList {
                TItem("手机号", {
                    val user = {user.value}()
                    // A null phone shows empty text.
                    TExpandText(user?.phone?.maskMobile() ?: "")
                }, onClick = {}, clickable = false)
            }
        }
    }
}
