/*
 * Compose UI for picking the Alipay account that receives funds, driven entirely by an
 * AccountListDialogViewModel. AccountListDialog collects the view model's account list, visibility
 * flag and operation state, and shows the accounts in a bottom sheet. Each AccountItem row reports
 * only its account id back through onAccountChange. AccountCard shows the view model's current
 * account as a tappable row that calls openAsNewAccount. Success and Error states each raise a
 * toast whose callback calls reset on the view model.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.entity.AlipayAccountEntity
import com.taltavel.lingwei.data.repository.NewAccountState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.ThemedModalBottomSheet
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.AccountListDialogViewModel

/**
 * 账户选择弹窗
 */
@Composable
fun AccountListDialog(
    viewModel: AccountListDialogViewModel
) {
    // accounts and isShowing stay as State objects and are read inside the sheet, while state is
    // unwrapped here, so a change of state recomposes this whole function.
    val accounts = viewModel.accounts.collectAsState()
    val isShowing = viewModel.isShow.collectAsState()
    val state = viewModel.state.collectAsState().value
    // Success uses a 500 ms toast and Error uses the helper's default duration; in both cases
    // reset runs from the toast callback, so the message stays tied to the state until the view
    // model moves it on.
    if (state is NewAccountState.Success) showAutoDismissToast("操作成功", 500L) { viewModel.reset() }
    else if (state is NewAccountState.Error) showAutoDismissToast(state.message) { viewModel.reset() }

    // Dismissal from the sheet itself and from the close button both go through onDismiss, so the
    // view model alone decides when isShow turns false.
    ThemedModalBottomSheet(
        show = isShowing.value,
        onDismissRequest = { viewModel.onDismiss() },
        shape = MaterialTheme.shapes.small
    ) {
        Row (
            modifier = Modifier
                .padding( horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("选择支付宝账户")
            // The weighted spacer takes all free width, pushing the close button to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = { viewModel.onDismiss() }) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "关闭"
                )
            }
        }
        // Capping the list at 400 dp makes a long account list scroll inside the sheet, so the add
        // button below stays reachable.
        LazyColumn(
            modifier = Modifier
                .heightIn(max = 400.dp)
        ) {
            // Passing the method reference means each row hands back just the entity id, never the
            // entity.
            items(accounts.value) { acc ->
                AccountItem(
                    acc,
                    viewModel::onAccountChange
                )
            }
        }
        // 添加账户按钮
        OutlinedButton(
            onClick = { viewModel.onNewAccount() },
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .align(Alignment.CenterHorizontally)
                .padding(top = 12.dp, bottom = 16.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = Color(0xFF2196F3)
            )
        ) {
            Text("添加账户")
        }
    }
}

@Composable
private fun AccountItem(
    entity: AlipayAccountEntity,
    onAccountChange: (Long) -> Unit
) {
    // clickable comes before padding, so the tap area includes the 16/12 dp padding; selected rows
    // get the accent blue at 10% alpha instead of white.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (entity.isSelected) Color(0xFF2196F3).copy(alpha = 0.1f)
                else Color.White
            )
            .clickable{
                onAccountChange(entity.id)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // 显示头像或默认图标
        if (entity.accountAvatar != null) {
            // Coil loads accountAvatar asynchronously; the white rounded background with 2 dp
            // padding frames it inside the 40 dp box.
            AsyncImage(
                model = entity.accountAvatar,
                contentDescription = "头像",
                modifier = Modifier
                    .size(40.dp)
                    .background(Color.White, shape = MaterialTheme.shapes.small)
                    .padding(2.dp)
            )
        } else {
            // The tint recolours the logo drawable white on a blue rounded square, matching the
            // avatar's 40 dp footprint.
            Icon(
                painter = painterResource(id = R.drawable.zfb_logo),
                contentDescription = "支付宝图标",
                modifier = Modifier
                    .size(40.dp)
                    .background(Color(0xFF2196F3), shape = MaterialTheme.shapes.small)
                    .padding(2.dp),
                tint = Color.White
            )
        }
        // A null accountName is shown as "未设置" rather than an empty pair of brackets.
        Text("支付宝（${entity.accountName?: "未设置"}）")

        Spacer(modifier = Modifier.weight(1f))
        // Only the selected row gets a check mark.
        if (entity.isSelected) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "选择",
                modifier = Modifier.size(20.dp),
                tint = Color(0xFF2196F3)
            )
        }
    }
}

@Composable
fun AccountCard(label: String = "到账方式", viewModel: AccountListDialogViewModel) {
    // currentAccount may be null, which the row below treats as no bound account.
    val account = viewModel.currentAccount.collectAsState()
    // Tapping anywhere in the padded row calls openAsNewAccount on the view model.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(
                onClick = { viewModel.openAsNewAccount() }
            )
            .padding(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        // This spacer and the later 1f spacer share the free width 0.2 : 1, so with 120 dp free
        // the account group sits 20 dp after the label and 100 dp before the arrow.
        Spacer(modifier = Modifier.weight(0.2f))
        if (account.value?.accountAvatar != null) {
            // The avatar and the fallback logo are both 26 dp, so the row height does not change
            // when the avatar is present.
            Avatar(account.value?.accountAvatar!!, size = 26.dp)
        } else {
            Image(
                painter = painterResource(id = R.drawable.zfb_logo),
                contentDescription = "支付宝图标",
                modifier = Modifier
                    .size(26.dp)
            )
        }
        // A missing account shows "未绑定", while a present account with no name shows "未设置".
        if(account.value == null) {
            Text(text = "支付宝（未绑定）")
        } else {
            Text(text = "支付宝（${account.value?.accountName ?: "未设置"}）")
        }
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = ">",
            modifier = Modifier.size(26.dp),
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
        )
    }
}

/**
 * Typed as a RowScope composable, which matches the content slot of Material3 buttons.
 */
private val addAccountButtonTextLambda: @Composable RowScope.() -> Unit = {
    Text(text = "添加新账户")
}

/**
 * The close icon is drawn at 40% of onSurface, lighter than the 60% used for AccountCard's label
 * and arrow.
 */
private val closeIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "关闭",
        tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
    )
}
