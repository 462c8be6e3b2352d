/*
 * Registers the contact, friend, search and group entries on the shared back stack and provides
 * the contacts tab. Every entry reuses one back lambda. Forward moves either push a key built here
 * or pass backStack::add so that the screen supplies the key. The source string and groupId on
 * UserProfile and AddFriend keys record where the user came from: search builds them with
 * "SEARCH", and group pages use "GROUP" with the group's id. Most view models are resolved per
 * entry. The friend selector also takes one from the activity's store.
 */
package com.taltavel.lingwei.ui.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.taltavel.lingwei.ui.screens.FriendDetailedSettingScreen
import com.taltavel.lingwei.ui.screens.MassiveCrowdScreen
import com.taltavel.lingwei.ui.screens.contact.ContactsScreen
import com.taltavel.lingwei.ui.screens.friend_apply.FriendApplyScreen
import com.taltavel.lingwei.ui.screens.friend_list_selector.FriendListSelectorScreen
import com.taltavel.lingwei.ui.screens.friend_settings.FriendSettingScreen
import com.taltavel.lingwei.ui.screens.friend_verify.FriendVerifyScreen
import com.taltavel.lingwei.ui.screens.group_create.GroupCreateScreen
import com.taltavel.lingwei.ui.screens.group_manage.GroupManageScreen
import com.taltavel.lingwei.ui.screens.group_manage_edit.EditGroupManageScreen
import com.taltavel.lingwei.ui.screens.group_manage_setting.GroupManageSettingScreen
import com.taltavel.lingwei.ui.screens.group_member_invitation.GroupMemberInvitationScreen
import com.taltavel.lingwei.ui.screens.group_member_remove.GroupMemberRemoveScreen
import com.taltavel.lingwei.ui.screens.group_mute.GroupMuteScreen
import com.taltavel.lingwei.ui.screens.group_name.GroupNameScreen
import com.taltavel.lingwei.ui.screens.group_nickname.GroupNicknameScreen
import com.taltavel.lingwei.ui.screens.group_profiles.GroupProfilesScreen
import com.taltavel.lingwei.ui.screens.group_remark.GroupRemarkScreen
import com.taltavel.lingwei.ui.screens.group_settings.GroupSettingScreen
import com.taltavel.lingwei.ui.screens.search.SearchScreen
import com.taltavel.lingwei.ui.screens.user_add_friend.AddFriendScreen
import com.taltavel.lingwei.ui.screens.user_profiles.UserProfileScreen
import com.taltavel.lingwei.ui.screens.group_members.GroupMemberScreen as GroupMembersScreen

/** The entries of contacts, friends, friend applies, search and groups. */
internal fun EntryProviderScope<NavKey>.contactEntries(backStack: NavBackStack<NavKey>) {
    // The one back lambda for all entries here removes only the top key and does nothing on an
    // empty stack.
    val onBackClick: () -> Unit = { backStack.removeLastOrNull() }
    // Verify and add-friend pages are pushed on top of the profile, so back returns here. Other
    // destinations arrive as ready keys through backStack::add.
    entry<Routes.UserProfile> { key ->
        UserProfileScreen(
            userId = key.userId,
            onBackScreen = onBackClick,
            // The add-friend page keeps the profile's source and group (addFriendFromProfile).
            onAddFriendScreen = { backStack.add(Routes.AddFriend(userId = it, source = key.source, groupId = key.groupId)) },
            toChatScreen = { },
            onNavigationScreen = backStack::add,
            onVerifyScreen = { backStack.add(Routes.FriendVerify(it)) },
            viewModel = hiltViewModel()
        )
    }
    // AddFriend takes userId, source and groupId unchanged from its key and gets a separate
    // payment view model.
    entry<Routes.AddFriend> { key ->
        AddFriendScreen(
            userId = key.userId,
            source = key.source,
            groupId = key.groupId,
            onBackScreen = onBackClick,
            onNavigationScreen = backStack::add,
            viewModel = hiltViewModel(),
            paymentViewModel = hiltViewModel()
        )
    }
    // The arguments are positional: back first, then a lambda that turns a user id into a
    // FriendVerify key, then the view model.
    entry<Routes.FriendApply> {
        FriendApplyScreen(onBackClick, { backStack.add(Routes.FriendVerify(it)) }, hiltViewModel())
    }
    entry<Routes.FriendVerify> { key ->
        FriendVerifyScreen(userId = key.userId, onBackClick = onBackClick, viewModel = hiltViewModel())
    }
    // The arguments are positional: the user id from the key, back, a push for any key, then the
    // view model.
    entry<Routes.FriendSetting> { key ->
        FriendSettingScreen(key.userId, onBackClick, backStack::add, hiltViewModel())
    }
    entry<Routes.FriendDetailedSetting> { key ->
        FriendDetailedSettingScreen(
            userId = key.userId,
            onBackClick = onBackClick,
            onNavigationScreen = backStack::add,
            viewModel = hiltViewModel(),
            adBannerViewModel = hiltViewModel()
        )
    }
    // hiltViewModel(activity) uses the activity as the view-model store owner. The first
    // hiltViewModel() is scoped to this entry.
    entry<Routes.FriendListSelector> {
        // The picked friend goes to the selector view model the host shares at activity level.
        val activity = LocalActivity.current as ComponentActivity
        // The cast needs the host to be a ComponentActivity; `as` throws otherwise.
        FriendListSelectorScreen(onBackClick, hiltViewModel(), hiltViewModel(activity))
    }
    // Search tags both profile and add-friend keys with "SEARCH" and passes no group id. A group
    // found by search opens its profile page.
    entry<Routes.Search> {
        SearchScreen(
            onBackScreen = onBackClick,
            onUserProfileScreen = { backStack.add(Routes.UserProfile(it, "SEARCH")) },
            onAddFriendScreen = { backStack.add(Routes.AddFriend(it, "SEARCH")) },
            onGroupProfileScreen = { backStack.add(Routes.GroupProfiles(it)) },
            viewModel = hiltViewModel()
        )
    }
    entry<Routes.GroupCreate> { GroupCreateScreen(onBackClick, hiltViewModel()) }
    entry<Routes.GroupProfiles> { key ->
        GroupProfilesScreen(key.groupId, onBackClick, backStack::add, hiltViewModel())
    }
    // Apart from member profiles, the settings screen chooses its destination keys itself through
    // backStack::add.
    entry<Routes.GroupSetting> { key ->
        GroupSettingScreen(
            groupId = key.groupId,
            onBackClick = onBackClick,
            // A member's profile opened from the group carries it (openProfileFromGroup).
            onUserProfileScreen = { backStack.add(Routes.UserProfile(userId = it, source = "GROUP", groupId = key.groupId)) },
            onNavigationScreen = backStack::add,
            viewModel = hiltViewModel()
        )
    }
    // The name, nickname and remark pages take only the group id and a way back.
    entry<Routes.GroupName> { key -> GroupNameScreen(key.groupId, onBackClick, hiltViewModel()) }
    entry<Routes.GroupNickname> { key -> GroupNicknameScreen(key.groupId, onBackClick, hiltViewModel()) }
    entry<Routes.GroupRemark> { key -> GroupRemarkScreen(key.groupId, onBackClick, hiltViewModel()) }
    // Both pushes use "GROUP" with this group's id, so the profile or apply page knows which group
    // the member was found in.
    entry<Routes.GroupMembers> { key ->
        GroupMembersScreen(
            groupId = key.groupId,
            onBackClick = onBackClick,
            // addFriendFromGroupMembers
            onUserApplyScreen = { backStack.add(Routes.AddFriend(userId = it, source = "GROUP", groupId = key.groupId)) },
            onUserProfileScreen = { backStack.add(Routes.UserProfile(it, "GROUP", key.groupId)) },
            viewModel = hiltViewModel()
        )
    }
    entry<Routes.GroupMemberInvitation> { key -> GroupMemberInvitationScreen(key.groupId, onBackClick, hiltViewModel()) }
    entry<Routes.GroupMemberRemove> { key -> GroupMemberRemoveScreen(key.groupId, onBackClick, hiltViewModel()) }
    entry<Routes.GroupManage> { key -> GroupManageScreen(key.groupId, onBackClick, backStack::add, hiltViewModel()) }
    // The manage-setting screen hands over a group id and gets an EditGroupManage key for it
    // pushed.
    entry<Routes.GroupManageSetting> { key ->
        GroupManageSettingScreen(key.groupId, onBackClick, { backStack.add(Routes.EditGroupManage(it)) }, hiltViewModel())
    }
    entry<Routes.EditGroupManage> { key -> EditGroupManageScreen(key.groupId, onBackClick, hiltViewModel()) }
    entry<Routes.GroupMute> { key -> GroupMuteScreen(key.groupId, onBackClick, hiltViewModel()) }
    // MassiveCrowd gets two view models, each resolved by hiltViewModel for this entry.
    entry<Routes.MassiveCrowd> { key -> MassiveCrowdScreen(key.groupId, onBackClick, hiltViewModel(), hiltViewModel()) }
}

/** The contacts tab of the main screen. */
@Composable
internal fun ContactTab(backStack: NavBackStack<NavKey>, paddingValues: PaddingValues, pendingCount: Int) {
    // The tab sits in a Box padded by the main screen's paddingValues. pendingCount passes through
    // unchanged, and the friend-apply key has no arguments.
    Box(modifier = Modifier.padding(paddingValues)) {
        ContactsScreen(
            pendingCount = pendingCount,
            toFriendApplyScreen = { backStack.add(Routes.FriendApply) },
            onNavigationScreen = backStack::add,
            viewModel = hiltViewModel()
        )
    }
}
