package com.taltavel.lingwei.ui.screens.user_friendship_payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.R

/**
 * UserFriendshipPaymentScreen.kt 中不捕获任何值的 @Composable lambda，提取为单例复用。
 */
internal object UserFriendshipPaymentScreenSingletons {

    /**
     * 输入框 label，0 捕获，直接静态 val。
     */
    val enterPurchaseQuantityLabel: @Composable () -> Unit = {
        Text("输入购买数量")
    }

    /**
     * "立即购买" 主按钮 content，0 捕获，静态 val。
     */
    val buyNowButtonLabel: @Composable RowScope.() -> Unit = {
        Text("立即购买")
    }

    /**
     * 支付宝充值按钮 content（图标 + 文字），0 捕获 + 静态颜色值，静态 val。
     * 颜色值 0xFF2196F3 写死。
     */
    val alipayRechargeContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.zfb_logo),
            contentDescription = "支付宝",
            modifier = Modifier
                .size(24.dp)
                .background(Color.White, MaterialTheme.shapes.small),
            tint = Color(0xFF2196F3)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("立即充值")
    }

    /**
     * "取消" OutlinedButton 的 content，0 捕获，静态 val。
     */
    val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text("取消")
    }

    /**
     * "立即购买" 按钮的 content，0 捕获，静态 val。
     */
    val buyNowOutlinedButtonLabel: @Composable RowScope.() -> Unit = {
        Text("立即购买")
    }

}
