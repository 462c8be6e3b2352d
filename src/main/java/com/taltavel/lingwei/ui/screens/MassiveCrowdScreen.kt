/*
 * Shows a group's current member limit, the paid membership products that raise it, and the
 * benefit details of whichever product is chosen, with a pay button fixed to the bottom. The view
 * model loads the group for groupId and exposes a ui state that carries the group together with
 * its product list, plus a separate selected-product flow. Tapping a product card sends it back
 * through uploadSelected, and the emitted selection drives the highlight, the details card and the
 * payment sheet. The pay button only asks the payment view model to show the sheet, and the sheet
 * exists only while a product is selected.
 */
package com.taltavel.lingwei.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.taltavel.lingwei.data.local.entity.GroupEntity
import com.taltavel.lingwei.data.remote.response.MemberGroupProductResponse
import com.taltavel.lingwei.data.remote.response.formatDaysToChineseUnit
import com.taltavel.lingwei.data.remote.response.formatLargeNumber
import com.taltavel.lingwei.domain.model.BizType
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.components.showAutoDismissToast
import com.taltavel.lingwei.viewmodel.MassiveCrowdViewModel
import com.taltavel.lingwei.viewmodel.PaymentViewModel

@Composable
fun MassiveCrowdScreen(groupId: Long, onBackClick: () -> Unit, viewModel: MassiveCrowdViewModel, paymentViewModel: PaymentViewModel) {
    // Both flows are collected as Compose state, so any new emission from the view model
    // recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsState()
    val selected by viewModel.selected.collectAsState()

    // Keyed on groupId, so the load runs once on entry and again only if groupId changes, not on
    // every recomposition.
    LaunchedEffect(groupId) {
        viewModel.loadGroupInfo(groupId)
    }


    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            UniversalTopBar( title = "超大群",
                onBackClick = onBackClick)
        },
        bottomBar = {
            // 开通按钮 - 固定在底部
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The click only flips the payment view model's visibility. The sheet it controls
                // is composed further down and only when a product is selected, so with no
                // selection nothing appears.
                Button(
                    onClick = {
                        paymentViewModel.onShow()
                    },
                    modifier = Modifier.fillMaxWidth(0.9f),
                    shape = MaterialTheme.shapes.small,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFF9800).copy(alpha = 0.2f),
                        contentColor = Color(0xFFFF9800)
                    )
                ) { Text("暂不可开通（敬请期待）") }
            }
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        HandleUiState(uiState) { (group, groupContent) ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                // Together with the column's 16dp spacedBy, this spacer puts the group card 32dp
                // below the padded top: 16dp for the spacer and 16dp for the gap after it.
                Spacer(modifier = Modifier.height(16.dp))
                // 顶部群信息部分
                GroupCard(group)
                // 会员类型选择部分
                GroupSelector(groupContent, selected, viewModel::uploadSelected)
                //关于的分组的详情
                groupContent.filter { selected!= null&& it.id==selected!!.id}.forEach{
                    // The filter keeps products whose id matches the selection. With no selection
                    // nothing is shown. If the list held two entries with the same id, both would
                    // be shown.
                    GroupDetails(it)
                }
            }
        }
    }
    // The sheet sits outside the Scaffold and follows the current selection. bizId joins both ids,
    // so group 42 with product 3 gives "42_3". The amount is the product's own price. On success
    // the toast's completion callback runs onBackClick, which leaves the screen.
    selected?.let {   selectedGroup ->
        PaymentConfirmBottomSheet(
            viewModel=paymentViewModel,
            title = selectedGroup.name,
            bizType = BizType.MEMBER_GROUP,
            bizId = "${groupId}_${selectedGroup.id}",
            totalAmount = selectedGroup.price,
            onSuccess = {
                showAutoDismissToast("支付成功") { onBackClick() }
            }
        )
    }



}
/**
 * Card listing what the given product unlocks; at present this is a single row with its member
 * ceiling.
 */
@Composable
private fun GroupDetails(product: MemberGroupProductResponse){
    Column (
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.small)
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.small
            ),
        horizontalAlignment = Alignment.Start
    ){
        Text(
            "开通尊享权益",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold)
        // The bottom padding here closes the card, while the rows inside supply their own
        // horizontal padding.
        Column (modifier=Modifier.fillMaxWidth().padding(bottom=16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start){
            // SpaceBetween pushes the label to the left edge and the value to the right edge.
            // Bottom alignment lines up the smaller label with the larger number.
            Row (modifier=Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom){
                Text("最大群成员",
                    style=MaterialTheme.typography.bodySmall.copy(color=MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)),)
                // The value is drawn at 1.5 times the bodySmall size, and formatLargeNumber
                // produces the short form of upperLimit.
                Text("${formatLargeNumber(product.upperLimit)}人",
                    style=MaterialTheme.typography.bodySmall.copy(fontSize=MaterialTheme.typography.bodySmall.fontSize*1.5f,
                        color = Color(0xFFFF9800),
                        fontWeight = FontWeight.Bold),)
            }

        }
    }
}

/**
 * Lays out every product side by side in one row and reports taps through onClick with the tapped
 * product.
 */
@Composable
private fun GroupSelector(
    products: List<MemberGroupProductResponse>,
    selected: MemberGroupProductResponse?,
    onClick:(MemberGroupProductResponse)->Unit
) {

    Row(
        modifier= Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each item gets weight(1f), so all cards share the row width equally and get narrower as
        // more products are added. Selection is decided by id, not by object identity.
        products.forEach {product->
            GroupSelectorItem(
                modifier= Modifier.weight(1f),
                isSelected = selected != null && (selected.id == product.id ),
                product = product,
                onClick = { onClick(product) }
            )
        }
    }
}

/**
 * One selectable product card; isSelected switches the background, border and title colors
 * together.
 */
@Composable
private fun GroupSelectorItem(
    modifier:Modifier=Modifier,
    isSelected: Boolean,
    product: MemberGroupProductResponse,
    onClick: () -> Unit
) {
    val containerColor = if (isSelected) {
        Color(0xFFFF9800).copy(alpha = 0.2f)
    } else {
        // When the card is unselected, its border uses the surface color, so the border blends
        // into the background and is effectively hidden.
        MaterialTheme.colorScheme.surface
    }
    val borderColor = if (isSelected) {
        Color(0xFFFF9800)
    } else {
        MaterialTheme.colorScheme.surface
    }
    val textColor = if (isSelected) {
        Color(0xFFFF9800)
    } else
        MaterialTheme.colorScheme.onSurface

    // Order matters here. Background and border are drawn first, then clickable, so the whole card
    // responds to taps, including its padded area. The 16dp padding is applied last, so it insets
    // the content inside the border.
    Column(
        modifier = modifier.background(
            color = containerColor,
            shape = MaterialTheme.shapes.small
        ).border(
            width = 1.dp,
            color = borderColor,
            shape = MaterialTheme.shapes.small
        ).clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            product.name,
            color = textColor,
            style = MaterialTheme.typography.bodySmall,
            fontWeight = FontWeight.Bold
        )
        // The fixed 36dp height keeps every card's number row the same size. Bottom alignment sits
        // the small "人群" suffix on the same bottom line as the double-size count.
        Row(
            modifier=Modifier.height(36.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ){
            Text(formatLargeNumber(product.upperLimit) ,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize=MaterialTheme.typography.bodySmall.fontSize*2f ,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(  "人群",
                style = MaterialTheme.typography.bodySmall )
        }


        // The price and its period are built as one annotated string, so they wrap and flow as a
        // single text.
        Text(buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    fontSize = MaterialTheme.typography.bodySmall.fontSize*1.6,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // The price is drawn at 1.6 times the bodySmall size and concatenated through its
                // string form, so it shows exactly as the response holds it.
                append("￥" + product.price )

            }
            withStyle(
                style =  SpanStyle(
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = MaterialTheme.typography.bodySmall.fontSize
                )
            ) {
                // The period uses the regular bodySmall size at 60% opacity.
                // formatDaysToChineseUnit turns durationDays into the unit text shown after the
                // slash.
                append("/" + formatDaysToChineseUnit(product.durationDays))
            }
        })

    }
}

/**
 * Header showing the group's 40dp avatar next to its name and current member limit.
 */
@Composable
private fun GroupCard(
    group: GroupEntity,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        Avatar(avatarUrl = group.avatarUrl, size = 40.dp)
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

                  Text(group.originalName, style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))



                // The current limit is taken from the group's totalMember field and shown before
                // any product is bought.
                Text("当前上限：${group.totalMember}人",
                    style=
                    MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                    ),)
        }
    }

}
