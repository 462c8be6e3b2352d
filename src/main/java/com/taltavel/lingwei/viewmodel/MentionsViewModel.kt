package com.taltavel.lingwei.viewmodel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltavel.lingwei.data.local.entity.GroupMemberEntity
import com.taltavel.lingwei.domain.model.UiState
import com.taltavel.lingwei.domain.repository.GroupMemberRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import jakarta.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class MentionsViewModel @Inject constructor(
    private val groupMemberRepository: GroupMemberRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState<List<GroupMemberEntity>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<GroupMemberEntity>>> = _uiState.asStateFlow()

    private val _showMentions = MutableStateFlow(false)
    val showMentions: StateFlow<Boolean> = _showMentions.asStateFlow()

    private val _mentionStartIndex = MutableStateFlow(-1)
    val mentionStartIndex: StateFlow<Int> = _mentionStartIndex.asStateFlow()

    fun loadGroupMember(groupId: Long) {
        viewModelScope.launch {
            // 获取最新的群聊成员 (the local table is otherwise filled only by the group's settings)
            groupMemberRepository.initializeGroupMembers(groupId)
        }
        viewModelScope.launch {
            groupMemberRepository.getGroupMembers(groupId)
                .map { UiState.Success(it) }
                .catch { e -> _uiState.value = UiState.Error(e.message ?: "读取群成员失败") }
                .collect { _uiState.value = it }
        }
    }

    fun onValueChange(oldValue: TextFieldValue, newValue: TextFieldValue) {
        val oldText = oldValue.text
        val newText = newValue.text
        val selection = newValue.selection

        val cursorPos = selection.min

        // Only growth with the cursor past the start can end in a freshly typed '@'. Deletions
        // never open the popup; an edit that removes the mention's '@' closes it.
        if (_showMentions.value && newText.getOrNull(_mentionStartIndex.value) != '@') {
            closePopup()
        }
        if (newText.length > oldText.length && cursorPos > 0) {
            val lastChar = newText[cursorPos - 1]
            if (lastChar == '@') {
                // Reads oldText, assuming the text before the cursor is unchanged. Typing '@'
                // after "hi " gives cursorPos 4, newText[3] = '@' and oldText[2] = ' ', so the
                // mention starts at index 3.
                val previousChar = oldText.getOrNull(cursorPos - 2)
                // An '@' at the very start is allowed; otherwise it must follow whitespace
                val isAllowed = cursorPos - 2 < 0 || previousChar?.isWhitespace() == true
                if (isAllowed) {
                    _showMentions.value = true
                    _mentionStartIndex.value = cursorPos - 1
                }
            }
        }
    }

    /**
     * The text with the '@' at mentionStartIndex replaced by the mention "[@name](mention:userId) ",
     * the form the input field shows as "@name" and the chat's text is sent in, the cursor after it;
     * closes the popup.
     */
    fun insertMention(value: TextFieldValue, userId: Long, name: String): TextFieldValue {
        val start = _mentionStartIndex.value
        val mention = "[@$name](mention:$userId) "
        closePopup()
        return TextFieldValue(value.text.replaceRange(start, start + 1, mention), TextRange(start + mention.length))
    }

    /**
     * Leaves mentionStartIndex at its last value.
     */
    fun closePopup() {
        _showMentions.value = false
    }
}
