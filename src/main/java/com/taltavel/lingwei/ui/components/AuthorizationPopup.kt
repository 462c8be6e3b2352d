/*
 * Shows a consent dialog about the service agreement and privacy policy that stays up until the
 * user agrees. The agreed flag is read from PreferenceManager into remembered state. Pressing the
 * confirm button stores true and flips that state, so the next recomposition returns before
 * drawing anything. The body text holds two clickable spans. Each span passes a WebView route to
 * the caller's onNavigationScreen, so navigation is left to the caller.
 */
package com.taltavel.lingwei.ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle

import com.taltavel.lingwei.data.local.secure.PreferenceManager
import com.taltavel.lingwei.ui.navigation.Routes

@Composable
fun AuthorizationPopup(onNavigationScreen: (Routes) -> Unit) {
    val context = LocalContext.current
    // remember reads the stored flag only when this composable first enters composition; a later
    // change to the stored value is not seen until it re-enters.
    var agreed by remember { mutableStateOf(PreferenceManager.isAgreed(context)) }
    // Returning early emits no UI, so once agreed is true the dialog is removed from the tree.
    if (agreed) return
    // The empty onDismissRequest means back presses and taps outside the dialog do not close it.
    // The confirm handler saves the flag before updating state, so the stored value already holds
    // true by the next recomposition.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(
                onClick = {
                    PreferenceManager.setAgreed(context, true)
                    agreed = true
                },
                colors = ButtonDefaults.textButtonColors(contentColor = Color(0xFF03A9F4))
            ) {
                Text("同意")
            }
        },
        dismissButton = {
            TextButton(onClick = {}) {
                Text("不同意")
            }
        },
        title = {
            Text("服务协议和隐私政策")
        },
        text = {
            val annotatedText = buildAnnotatedString {
                append("请你务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。\b ")
                append("你可阅读")

// 第一段：点击“服务协议”跳转
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "1",
                        linkInteractionListener = LinkInteractionListener {
                            // Following a link does not change agreed, so the dialog remains
                            // composed while the caller handles the route.
                            onNavigationScreen(Routes.WebView("http://static.app.example/protocol.html"))
                        }
                    )
                ) {
                    // Nesting the style inside withLink limits the colour to exactly the linked
                    // characters.
                    withStyle(SpanStyle(color = Color(0xFF03A9F4))) {
                        append("《服务协议》")
                    }
                }

                append("，")

// 第二段：点击“隐私政策”跳转
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "2", // 与第一段使用不同的 tag
                        linkInteractionListener = LinkInteractionListener {
                            // The distinct tag keeps this annotation separate from the first
                            // link's.
                            onNavigationScreen(Routes.WebView("http://static.app.example/PrivacyPolicy.html"))
                        }
                    )
                ) {
                    withStyle(SpanStyle(color = Color(0xFF03A9F4))) {
                        append("《隐私政策》")
                    }
                }

                // This closes the builder; Text handles clicks on LinkAnnotation spans itself, so
                // no extra click handler is needed.
                append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。")            }

            // 这里只需要 Text，它会自动识别 Annotation 并渲染
            Text(annotatedText)


        }

    )
}
