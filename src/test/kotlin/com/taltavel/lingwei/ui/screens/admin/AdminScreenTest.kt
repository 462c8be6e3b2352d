package com.taltavel.lingwei.ui.screens.admin

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.taltavel.lingwei.viewmodel.AdminViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The admin back office: its bottom bar switches sections. The tab icons are the app's drawables,
// so they must resolve through the linked resources.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AdminScreenTest {

    private val composeRule = createComposeRule()

    // The host activity of createComposeRule is not in the app's manifest.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager)
                    .addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(composeRule)

    @Test
    fun bottomBarSwitchesToTheMomentsSection() {
        val viewModel = AdminViewModel()
        composeRule.setContent {
            AdminScreen(
                onBackClick = {},
                viewModel = viewModel,
                userContent = { Text("users") },
                wechatMomentsContent = { Text("moments review") },
                agentContent = { Text("agents") },
            )
        }
        composeRule.onNodeWithText("users").assertIsDisplayed()

        composeRule.onNodeWithText("朋友圈").performClick()

        composeRule.onNodeWithText("moments review").assertIsDisplayed()
        assertEquals(1, viewModel.currentIndex.value)
    }
}
