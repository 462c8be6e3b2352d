/*
 * Renders the individual rows of the chat list in Jetpack Compose: a sender frame with name and
 * avatar, a colored bubble with a delivery indicator, and cards for media, files, red envelopes,
 * transfers, business cards, voice clips, recalls, timestamps and system notices. UserMessageItem
 * lays out the row and passes a computed maximum bubble width to a content slot, which callers
 * fill with MessageContent or one of the card composables. Several cards parse their payload from
 * the message content as JSON during composition, so for those types the content must be a JSON
 * object. Taps and long presses are only forwarded through callbacks, and each combinedClickable
 * here passes indication = null, so presses show no ripple.
 */
package com.taltavel.lingwei.ui.screens.chat

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.filled.PlayArrow
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.taltavel.lingwei.domain.model.MessageContentType
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.taltavel.lingwei.R
import com.taltavel.lingwei.domain.model.MessageStatus
import com.taltavel.lingwei.domain.model.MessageView
import com.taltavel.lingwei.domain.model.SystemMessageTemplate
import com.taltavel.lingwei.domain.model.WithdrawnStatus
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.FileUtil
import com.taltavel.lingwei.utils.SystemMessageUtil
import com.taltavel.lingwei.utils.formatMessageTime

import org.json.JSONObject

/**
 * Lays out one sender row. Own messages are pushed to the end with the avatar on the right, while
 * others start at the left with the avatar first. The name label sits above whatever the context
 * slot draws, and the slot receives the maximum bubble width so every content type shares the same
 * cap.
 */
@Composable
fun UserMessageItem(
    message: MessageView,
    onUserProfile: () -> Unit,
    context: @Composable ((Dp) -> Unit)
) {

    // A bubble may take 60% of the screen width but never more than 360dp. For example, a
    // 400dp-wide screen gives 240dp, while a 720dp width would give 432dp and is cut down to
    // 360dp.
    val maxBubbleWidth = (LocalConfiguration.current.screenWidthDp * 0.6f).dp
        .coerceAtMost(360.dp)
    val density = LocalDensity.current

    var bubbleRect by remember { mutableStateOf<IntRect?>(null) }

    Row(
        modifier = Modifier.fillMaxWidth(), // Ensure the row spans the full width
        horizontalArrangement = if (message.isSelf) Arrangement.End else Arrangement.Start
    )  {
        // Show avatar for other messages
        if (!message.isSelf) {
            Avatar(
                avatarUrl = message.avatarUrl,
                onClick = onUserProfile
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The column alignment and the name's own align both follow isSelf, so the label lines up
        // with the outer edge of the bubble below it.
        Column(
            horizontalAlignment = if (message.isSelf) Alignment.End else Alignment.Start
        ) {
            Text(
                text = message.name,
                modifier = Modifier
                    .align(if (message.isSelf) Alignment.End else Alignment.Start)
                    .padding(bottom = 2.dp),
                style = MaterialTheme.typography.labelMedium.copy(
                    color = MaterialTheme.colorScheme.outline,
                    fontSize = 12.sp
                )
            )
            // The caller's content is drawn under the name. It receives the width cap as a value
            // rather than as a layout constraint, so the slot has to apply widthIn itself, as
            // MessageContent does.
            context(maxBubbleWidth)
        }
        // Show avatar for self messages
        if (message.isSelf) {
            Spacer(modifier = Modifier.width(8.dp))
            Avatar(
                avatarUrl = message.avatarUrl,
                onClick = onUserProfile
            )
        }

    }
}

/**
 * Wraps content in a rounded Surface and places the send-status indicator on the inner side of the
 * bubble: left of own messages and right of others. The content lambda receives the inner padding
 * (12dp horizontal, 8dp vertical) instead of the Surface applying it, so the slot decides where
 * that padding goes in its modifier chain.
 */
@Composable
fun BubbleMessage(
    message: MessageView,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    content: @Composable ((PaddingValues) -> Unit)
) {
    Row(
        verticalAlignment = Alignment.Top,
    ) {
        if (message.isSelf) {
            MessageIndicator(
                message = message,
                modifier = Modifier.padding(end = 8.dp)
            )
        }
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = containerColor,
            contentColor = contentColor
        ) {
            content(PaddingValues(horizontal = 12.dp, vertical = 8.dp))
        }
        if (!message.isSelf) {
            MessageIndicator(
                message = message,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
}

/**
 * Picks the body for a message by content type. Images and videos draw a thumbnail with no bubble,
 * and every other type falls through to a text bubble with links. Own messages use
 * primary/onPrimary colors and others use surface/onSurface. A tap on media reports
 * MessageState.ImageMessage(null) to onClick, while text bubbles only route long presses, through
 * LinkifiedText.
 */
@Composable
fun MessageContent(
    message: MessageView,
    maxBubbleWidth: Dp,
    isPlaying: Boolean,
    onClick: ((MessageState) -> Unit),
    onLongClick: () -> Unit,
    sharedTransitionScope: SharedTransitionScope,
    modifier: Modifier = Modifier
) {

    val context = LocalContext.current
    when (message.contentType) {
        MessageContentType.IMAGE, MessageContentType.VIDEO -> {
            // The thumbnail (or the image itself) is shown; a tap hands the image over for preview.
            val model = message.localThumbnailPath ?: message.thumbnailUrl ?: message.displayImageUrl() ?: mediaUrlOf(message.content)
            Box(
                modifier = modifier
                    .widthIn(max = maxBubbleWidth)
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick(MessageState.ImageMessage(null)) },
                        onLongClick = onLongClick
                    ),
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(context).data(model).build(),
                    contentDescription = message.content,
                    modifier = Modifier.size(maxBubbleWidth * 0.6f)
                )
                // Videos reuse the image path. Only the white play icon centered over the
                // thumbnail tells them apart.
                if (message.contentType == MessageContentType.VIDEO) {
                    Icon(Icons.Default.PlayArrow, contentDescription = "播放", tint = Color.White)
                }
            }
        }

        else -> {
            val color = if (message.isSelf) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
            val contentColor = if (message.isSelf) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
            BubbleMessage(message, containerColor = color, contentColor = contentColor) { padding ->
                LinkifiedText(
                    text = message.content,
                    modifier = modifier.widthIn(max = maxBubbleWidth).padding(padding),
                    onLongClick = onLongClick
                )
            }
        }
    }
}

/**
 * Draws a red envelope card from a JSON payload. The status field chooses the open or closed icon,
 * the faded or full orange background, and the status label; type and redEnvelopeType choose the
 * footer text. content must parse as a JSON object, or the JSONObject constructor throws during
 * composition. Missing keys fall back to defaults through the opt getters. A tap passes the
 * envelope id to onClick.
 */
@Composable
fun BusinessRedEnvelope(content: String, onClick: ((Long) -> Unit), modifier: Modifier) {
    val data = JSONObject(content)
    // A missing status reads as 0. That value matches none of the label cases, so the card shows
    // no status text, the closed icon and the full color.
    val status = data.optInt("status", 0)
    val type = data.optString("type")
    val redEnvelopeType = data.optString("redEnvelopeType")
    // optLong yields 0 when id is absent, and that 0 is what onClick then receives.
    val id = data.optLong("id")

    // Statuses 2 and 3 count as opened: they get the open icon and a background at 60% alpha.
    // Statuses 1, 4 and any other value keep the closed look.
    val icon = when (status) {
        2, 3 -> R.drawable.ic_red_envelope_open
        else -> R.drawable.ic_red_envelope_close
    }
    val bgColor = when (status) {
        2, 3 -> Color(0xFFFF9800).copy(alpha = 0.6f)
        else -> Color(0xFFFF9800)
    }

    // Any type other than DIVIDEND_VALUE, including a missing key, falls to the else label. The
    // same applies to redEnvelopeType below for values other than its two named kinds.
    val name = when (type) {
        "DIVIDEND_VALUE" -> "积分"
        else -> "余额"
    }
    val redEnvelopeName = when (redEnvelopeType) {
        "EXCLUSIVE" -> "专属红包"
        "PIECE_TOGETHER" -> "拼手气"
        else -> "红包"
    }

    Surface(
        modifier = modifier
            .combinedClickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onLongClick = {},
                onClick = { onClick(id) }
            ),
        shape = MaterialTheme.shapes.small,
        color = bgColor,
        contentColor = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "图标",
                    modifier = Modifier.size(40.dp)
                )
                Column() {
                    Text(
                        text = "恭喜发财，大吉大利",
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        text = when(status) {
                            1 -> "待领取"
                            2 -> "已领取"
                            3 -> "已领完"
                            4 -> "已超时"
                            else -> ""
                        },
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The footer shows the envelope kind followed by the currency name in parentheses,
            // both chosen above, at 40% white.
            Text(
                text = "$redEnvelopeName($name)",
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.4f)
                )
            )
        }
    }
}

/**
 * Draws a transfer card from a JSON payload whose status string picks the background and the
 * label. title and unit default to the transfer caption and a points suffix, and callers can
 * override them when reusing the card. money is read with getString, so a payload without it
 * throws JSONException during composition; a missing status is simply treated as not DEFAULT.
 */
@Composable
fun BusinessTransferMessage(content: String, onClick: (() -> Unit), onLongClick: (() -> Unit), modifier: Modifier, title: String = "转账", unit: String = "(积分)") {
    val json = JSONObject(content)
    val status = json.optString("status", "")
    // Only DEFAULT keeps the full orange. Every other status, including an unknown or missing one,
    // is drawn at 60% alpha.
    val bgColor = when (status) {
        "DEFAULT" -> {
            Color(0xFFFF9800)
        }
        else -> {
            Color(0xFFFF9800).copy(alpha = 0.6f)
        }
    }
    // No shape is given, so this Surface uses the default rectangle shape, unlike the small
    // rounded shape of the red envelope card.
    Surface(
        modifier = modifier.combinedClickable(
            indication = null,
            interactionSource = remember { MutableInteractionSource() },
            onClick = { onClick() },
            onLongClick = { onLongClick() }
        ),
        color = bgColor,
        contentColor = Color.White
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(12.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_exchange),
                    contentDescription = "图标",
                    modifier = Modifier.size(40.dp),
                    tint = Color.White
                )
                Column() {
                    // The amount text is the raw money string with the unit appended directly. For
                    // example, money 100 with the default unit gives 100(积分).
                    Text(json.getString("money") + unit)
                    Text(
                        text = when (status) {
                            "DEFAULT" -> "请收款"
                            "RETURNED" -> "已退还"
                            "CLAIMED" -> "已收款"
                            else -> ""
                        }
                    )
                }
            }
            Text(
                text = title,
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.4f)
                )
            )
        }
    }
}

/**
 * Draws a file card with the file name, a size and status line, and a file icon. A small download
 * button appears beside the card when the file still has to be fetched. needDownload holds only
 * for received messages with no local path. In that case both a tap on the card and the button
 * call onDownload; otherwise a tap calls onClick.
 */
@Composable
fun FileMessageItem(current: MessageView, onClick: (() -> Unit), onLongClick: (() -> Unit), onDownload: (() -> Unit), modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.Bottom
    ) {
        // Received files that are not on the device yet have to be downloaded first
        val needDownload = !current.isSelf && current.localMediaPath.isNullOrBlank()
        // The caller's modifier comes first in the chain, so any width limit it carries bounds the
        // card, and fillMaxWidth then fills up to that limit.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, MaterialTheme.shapes.small)
                .combinedClickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClick = { if (needDownload) onDownload() else onClick() },
                    onLongClick = { onLongClick() },
                )
                .padding(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    modifier = Modifier.weight(1f)
                ) {
                    // If the content is not JSON, or its name is empty, runCatching and the elvis
                    // fall back to showing the raw content as the name. The name is shown in at
                    // most two lines, then an ellipsis.
                    Text(
                        // A file from the server carries its name in the content's JSON
                        text = runCatching { JSONObject(current.content).optString("name").ifEmpty { null } }.getOrNull() ?: current.content,
                        style = MaterialTheme.typography.bodyMedium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // A null mediaSize is passed to the formatter as 0L.
                    val size = FileUtil.formatBitRate(current.mediaSize ?: 0L)
                    // The status text is appended after a slash only when it is non-null. For
                    // example, a received SENT file with a local path shows the size, a slash and
                    // the downloaded label, while the same file without a local path shows the
                    // size alone.
                    val status = when (current.status) {
                        MessageStatus.UPLOADING -> "上传中"
                        MessageStatus.SENDING -> "发送中"
                        // SENT splits by direction. Own files show as sent, and received files
                        // show as downloaded only once a local path exists. A received file
                        // without one gets no label, and needDownload shows the download button
                        // instead.
                        MessageStatus.SENT -> when {
                            !current.isSelf && !current.localMediaPath.isNullOrBlank() -> "已下载"
                            current.isSelf -> "已发送"
                            else -> null
                        }
                        // Any other status, such as FAILED, leaves the status part off and shows
                        // only the size.
                        MessageStatus.DOWNLOADING -> "下载中"
                        else -> null
                    }

                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = "${size}${status?.let { " / $it" } ?: ""}",
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        )
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_file_solid),
                    contentDescription = "图标",
                    modifier = Modifier.padding(start = 8.dp).size(48.dp)
                )
            }
        }

        // The 20dp button sits after the card and, because the row aligns to Bottom, lines up with
        // the card's lower edge.
        if (needDownload) {
            IconButton(
                onClick = { onDownload() },
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurface
                ),
                modifier = Modifier.size(20.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_download_solid),
                    contentDescription = "下载",
                    modifier = Modifier.size(12.dp)
                )
            }
        }
    }
}

/**
 * Draws a contact or group card from JSON, showing an avatar, a name and a caption picked by type.
 * avatar, name and type are read with getString, so each must be present or JSONException is
 * thrown during composition. A type other than GROUP or FRIEND yields no caption text.
 */
@Composable
fun BusinessCardMessage(
    content: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier
) {
    val data = JSONObject(content)

    val color = MaterialTheme.colorScheme.surface

    // background comes before combinedClickable and padding, so the surface color covers the 12dp
    // padding and the whole padded area responds to presses.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color)
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick
            )
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Avatar(avatarUrl = data.getString("avatar"), size = 40.dp)
            // The name is cut to one line with an ellipsis, so long names do not make the avatar
            // row taller.
            Text(data.getString("name"), maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        val type = data.getString("type")
        val txt = when (type) {
            "GROUP" -> "群名片"
            "FRIEND" -> "推荐好友"
            else -> ""
        }
        Text(
            text = txt,
            style = MaterialTheme.typography.bodySmall.copy(
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.4f)
            )
        )
    }
}

/**
 * Centered notice for a recalled message. Own recalls use first-person wording, others put the
 * name before the recall text, and a null or blank name drops the name entirely.
 */
@Composable
fun WithdrawnMessageItem(isSelf: Boolean, name: String?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = when {
                isSelf -> "我撤回了一条消息"
                name.isNullOrBlank() -> "撤回了一条消息"
                else -> "$name 撤回了一条消息"
            },
            style = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.outline,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Centered timestamp row. The text comes from formatMessageTime applied to the message's
 * lastUpdated value, in the same outline color and 12sp size as the recall notice.
 */
@Composable
fun TimeMessageItem(message: MessageView) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = formatMessageTime(message.lastUpdated),
            style = MaterialTheme.typography.labelSmall.copy(
                color = MaterialTheme.colorScheme.outline,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * Renders a parsed system notice as centered text with tappable nicknames that open user profiles.
 * The template is parsed once per content string. If parsing returns null, nothing is drawn;
 * templates other than the two red-packet cases render as empty text. currentUserId decides when a
 * name is replaced by second-person wording. A null id never equals a user id, so every name then
 * stays a link.
 */
@Composable
fun SystemMessageItem(
    content: String,
    currentUserId: Long?,
    onNavigationScreen: (Routes) -> Unit
) {
    // Keyed on content, so the parse reruns only when the text changes, not on every
    // recomposition.
    remember(content) {
        SystemMessageUtil.parseSystemMessage(content)
    }?.let { template ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            val annotatedText = when (template) {
                is SystemMessageTemplate.UserTakeRedPacket -> {
                    // Listeners are remembered per callback and template, so LinkAnnotation gets a
                    // stable instance. Each listener navigates to the matching profile with source
                    // set to message.
                    val actorListener = remember(onNavigationScreen, template) {
                        LinkInteractionListener {
                            onNavigationScreen(Routes.UserProfile(template.actor.userId, source = "message"))
                        }
                    }
                    val targetListener = remember(onNavigationScreen, template) {
                        LinkInteractionListener {
                            onNavigationScreen(Routes.UserProfile(template.target.userId, source = "message"))
                        }
                    }
                    // For example, when the current user took another member's packet, the actor
                    // part becomes the self wording and only the target nickname is a red link.
                    // When neither party is the user, both nicknames are red links.
                    val isActorSelf = currentUserId == template.actor.userId
                    val isTargetSelf = currentUserId == template.target.userId
                    buildAnnotatedString {
                        if (isActorSelf) {
                            append("您领取了 ")
                        } else {
                            // The userId string serves only as the link tag. The click itself is
                            // handled by the remembered listener, not by looking up the tag.
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = template.actor.userId.toString(),
                                    linkInteractionListener = actorListener
                                )
                            ) {
                                withStyle(SpanStyle(color = Color(0xFFC62828))) {
                                    append(template.actor.nickname)
                                }
                            }
                            append(" 领取了")
                        }
                        if (isTargetSelf) {
                            append("您的红包")
                        } else {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = template.target.userId.toString(),
                                    linkInteractionListener = targetListener
                                )
                            ) {
                                withStyle(SpanStyle(color = Color(0xFFC62828))) {
                                    append(template.target.nickname)
                                }
                            }
                            append(" 的红包")
                        }
                    }
                }

                is SystemMessageTemplate.UserTakeRedPacketComplete -> {
                    val targetListener = remember(onNavigationScreen, template) {
                        LinkInteractionListener {
                            onNavigationScreen(Routes.UserProfile(template.target.userId, source = "message"))
                        }
                    }
                    // Only the packet owner is named in this notice. When the owner is the current
                    // user, the whole line is plain text with no link.
                    val isTargetSelf = currentUserId == template.target.userId
                    buildAnnotatedString {
                        if (isTargetSelf) {
                            append("您的红包已被领完")
                        } else {
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = template.target.userId.toString(),
                                    linkInteractionListener = targetListener
                                )
                            ) {
                                withStyle(SpanStyle(color = Color(0xFFC62828))) {
                                    append(template.target.nickname)
                                }
                            }
                            append(" 的红包已被领完")
                        }
                    }
                }

                else -> buildAnnotatedString { }
            }

            Text(
                text = annotatedText,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Shows a 16dp spinner while a send or a recall is in progress, and a 16dp error-tinted warning
 * when either has failed; in all other states the Box stays empty. The progress check comes first,
 * so a message that is still SENDING shows the spinner even if its recall state is FAILED.
 */
@Composable
fun MessageIndicator(
    message: MessageView,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when {
            message.status == MessageStatus.SENDING || message.withdrawnStatus == WithdrawnStatus.PROGRESS -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                )
            }
            message.status == MessageStatus.FAILED || message.withdrawnStatus == WithdrawnStatus.FAILED  -> {
                Icon(
                    imageVector = Icons.Default.Warning,
                    contentDescription = "失败",
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }

            else -> Unit
        }
    }
}

/**
 * Voice clip row with a wave animation and a duration label. For received clips the black wave
 * comes before the text. For own clips the white wave follows the text and is rotated 180 degrees,
 * so it faces the other way. isPlaying is passed to the animation, which takes its color as an
 * ARGB int through toArgb.
 */
@Composable
fun VoiceMessage(
    isSelf: Boolean, duration: Int, isPlaying: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit),
    onLongClick: (() -> Unit)
) {
    Row(
        modifier = modifier.combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
            onLongClick = onLongClick,
        ),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (!isSelf) {
            VoiceWaveLottie(
                color = Color.Black.toArgb(),
                isPlaying = isPlaying
            )
        }

        // The text is white on own clips and black on received ones, matching the wave beside it.
        Text(
            text = formatDuration(duration),
            style = MaterialTheme.typography.bodySmall,
            color = if (isSelf) Color.White else Color.Black,
            fontWeight = FontWeight.Medium
        )

        if (isSelf) {
            VoiceWaveLottie(
                color = Color.White.toArgb(),
                isPlaying = isPlaying,
                modifier = Modifier.rotate(180F)
            )
        }
    }
}

/**
 * Prints the value exactly as given, with no unit conversion, followed by a double-quote mark. For
 * example, 12 gives 12".
 */
fun formatDuration(durationMs: Int): String {

    return "$durationMs\""

}
