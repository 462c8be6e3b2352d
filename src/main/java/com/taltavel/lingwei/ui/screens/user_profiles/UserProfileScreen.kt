/*
 * Shows one user's profile and the single action that fits this user's relation to the viewer. On
 * first composition, and again whenever userId changes, it asks the view model to load and observe
 * that user, then renders whatever uiState the view model emits through HandleUiState. The success
 * branch draws the avatar, the name and a tappable ID, and hands the bottom action to
 * RelationActionButton, which picks one button from isSelf and friendRelation. The top bar gets
 * share and settings icons only while the state is a Success whose relation is ADDED. No screen is
 * opened here directly: every action goes out through the callbacks, mostly onNavigationScreen
 * with a Routes value.
 */
package com.taltavel.lingwei.ui.screens.user_profiles

import com.taltavel.lingwei.data.local.entity.ConversationType
import androidx.compose.material.icons.filled.Share
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.taltavel.lingwei.data.local.entity.FriendRelationType
import com.taltavel.lingwei.data.remote.response.UserProfileRepository
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.ui.components.Avatar
import com.taltavel.lingwei.ui.components.HandleUiState
import com.taltavel.lingwei.ui.components.UniversalTopBar
import com.taltavel.lingwei.ui.navigation.Routes
import com.taltavel.lingwei.utils.ClipboardUtil
import com.taltavel.lingwei.utils.ConversationIdGenerator
import com.taltavel.lingwei.viewmodel.UserProfileViewModel

/**
 * 用户资料页面：展示头像/名字/ID，并根据与当前用户的关系显示按钮。
 *
 * 关系与按钮：
 * - 不是自己：
 *   - ADDED：发消息
 *   - CAN_BE_ADDED：添加好友
 *   - PENDING_APPROVAL：去处理（处理请求）
 *   - REQUESTED：请求已发送（禁用）
 * - 是自己：只显示“编辑资料”
 *
 * @param userId 目标用户 ID
 * @param onBackScreen 返回
 * @param onAddFriendScreen 添加好友
 * @param toChatScreen 进入聊天
 */
@Composable
fun UserProfileScreen(
    userId: Long,
    onBackScreen: () -> Unit,
    onAddFriendScreen: (Long) -> Unit,
    toChatScreen: (Long) -> Unit,
    onNavigationScreen: (Routes) -> Unit,
    onVerifyScreen: (Long) -> Unit,
    viewModel: UserProfileViewModel
) {
    // The context is read here during composition because the ID's click lambda later needs it for
    // the clipboard copy, and composition locals cannot be read inside a click callback.
    val context = LocalContext.current
    // Collecting as state makes the screen recompose on every emission of the view model's flow.
    val uiState by viewModel.uiState.collectAsState()
    // The current user may be null. The chat action uses its id to build the conversation id, so
    // tapping "发消息" does nothing until the user is present.
    val currentUser by viewModel.user.collectAsState()

    // 页面启动或 userId 变化时拉取目标资料与关系
    LaunchedEffect(userId) {
        // LaunchedEffect is keyed on userId, so a new id cancels the running block and starts a
        // fresh one. Loads for an older id therefore stop running.
        viewModel.loadAndObserve(userId)
    }
    Scaffold(
        topBar = {
            UniversalTopBar(
                title = "用户资料",
                onBackClick = onBackScreen,
                actions = {
                    val state = uiState
                    // 只有已添加的好友才显示“好友设置”
                    if (state is UiState.Success<*> &&
                        (state.data as UserProfileRepository).friendRelation
                        == FriendRelationType.ADDED) {
                        // 推荐给朋友：以名片转发
                        Icon(
                            imageVector = Icons.Default.Share,
                            contentDescription = "推荐给朋友",
                            modifier = Modifier.size(24.dp).clickable {
                                // state is a local snapshot of uiState, so this click acts on the
                                // same Success data that passed the ADDED check. It forwards this
                                // profile's userId with ConversationType.FRIEND.
                                onNavigationScreen(Routes.Forward((state.data as UserProfileRepository).userId, ConversationType.FRIEND))
                            },
                            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                        )
                        // The settings icon appears under the same ADDED condition as the share
                        // icon. It opens the detailed friend settings for this profile's user.
                        Icon(
                            imageVector = Icons.Default.Settings,
                            contentDescription = "设置",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    // Success<*> exposes data without its type, so each use casts
                                    // it back to UserProfileRepository, just as the visibility
                                    // check above does.
                                    val targetUserId =
                                        (state.data as UserProfileRepository)
                                            .userId
                                    onNavigationScreen(
                                        Routes.FriendDetailedSetting(userId = targetUserId)
                                    )
                                },
                            tint = MaterialTheme.colorScheme
                                .onSurface.copy(alpha = 0.6f)
                        )
                    }
                },
            )
        }
    ) { paddingValues ->
        HandleUiState(
            uiState = uiState,
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            onSuccess = { data ->
                Column(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 60.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Everything in this branch reads the loaded profile data handed to onSuccess.
                    // Loading and error states are drawn by HandleUiState instead.
                    Avatar(
                        avatarUrl = data.avatarUrl,
                        size = 80.dp
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // name() is a call on the data, not a stored field, so the displayed name is
                    // whatever it computes at each recomposition.
                    Text(
                        color = Color.Black,
                        text = data.name(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    // The label shows the "ID: " prefix, but a tap copies only data.code.
                    Text(
                        text = "ID: ${data.code}",
                        color = Color(0xFF8B5A2B),
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .clickable {
                                // The context captured at composition is used here, since the
                                // click runs outside composition.
                                ClipboardUtil.copyToClipboard(context, data.code)
                            },
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 32.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The relation button sits in a Box aligned to the bottom centre, apart from
                    // the top-aligned profile column. onAddFriendScreen and onVerifyScreen pass
                    // straight through; chat and edit are turned into routes here.
                    RelationActionButton(
                        data = data,
                        onAddFriendScreen = onAddFriendScreen,
                        toChatScreen = { userId ->
                            currentUser?.let {
                                // The userId given by RelationActionButton is ignored. The
                                // conversation id is derived from the profile's userId and the
                                // current user's id through ConversationIdGenerator.user.
                                onNavigationScreen(
                                    Routes.ChatMessage(
                                        conversationId = ConversationIdGenerator
                                            .user(
                                                targetId = data.userId,
                                                userId = it.id
                                            )
                                    )
                                )
                            }
                        },
                        onVerifyScreen = onVerifyScreen,
                        onEditProfile = { onNavigationScreen(Routes.EditProfile) }
                    )
                }
            }
        )
    }
}

/**
 * Renders exactly one control for a profile. Its own profile gets a text button for editing;
 * otherwise a when over friendRelation picks one full-width, 48dp, 12dp-rounded button. Each
 * branch differs only in colour, label and the callback that receives data.userId.
 */
@Composable
fun RelationActionButton(
    data: UserProfileRepository,
    onAddFriendScreen: (Long) -> Unit,
    toChatScreen: (Long) -> Unit,
    onVerifyScreen: (Long) -> Unit,
    onEditProfile: () -> Unit
) {
    // isSelf is checked before the relation, so one's own profile never shows a friend action,
    // whatever friendRelation holds.
    if (data.isSelf) { // 自己不显示主按钮，只有编辑资料
        TextButton(onClick = onEditProfile) { Text("编辑资料") }
        // Without this return, the when below would also render a relation button under the edit
        // button.
        return
    }
    // Every branch passes the target's data.userId to its callback, not the viewer's id.
    when (data.friendRelation) {
        FriendRelationType.CAN_BE_ADDED -> {
            // Opens the add-friend flow for the target user.
            Button(
                onClick = { onAddFriendScreen(data.userId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFD35400), // 橙色（可抽成主题色）
                    contentColor = Color.White
                )
            ) {
                // The label size comes from titleMedium, the same style every branch uses.
                Text(
                    text = "添加好友",
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        FriendRelationType.PENDING_APPROVAL -> {
            // Sends the viewer to the verification screen to handle the request that is pending
            // with this user.
            Button(
                onClick = { onVerifyScreen(data.userId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF27AE60),
                    contentColor = Color.White
                )
            ) {
                // The label is the only visible cue that this state needs action from the viewer.
                Text(
                    text = "去处理",
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        FriendRelationType.REQUESTED -> {
            // The onClick is empty and enabled is false, so tapping cannot send a duplicate
            // request from this screen.
            Button(
                onClick = { /* 已请求，禁用 */ },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(48.dp),
                enabled = false,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF95A5A6), // 灰色（可抽成主题色）
                    contentColor = Color.White
                )
            ) {
                // The label tells the viewer the request has already gone out.
                Text(
                    text = "请求已发送",
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }

        FriendRelationType.ADDED -> {
            // In UserProfileScreen, this callback builds the chat route from both users' ids and
            // needs currentUser to be non-null.
            Button(
                onClick = { toChatScreen(data.userId) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(48.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF3498DB), // 蓝色
                    contentColor = Color.White
                )
            ) {
                // This label appears only for ADDED, the same relation that shows the top-bar
                // icons.
                Text(
                    text = "发消息",
                    style = MaterialTheme.typography.titleMedium
                )
            }
        }
    }
}
