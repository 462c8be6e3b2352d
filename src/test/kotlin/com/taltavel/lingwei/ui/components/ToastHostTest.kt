/*
 * Shows a toast through ToastHost and showAutoDismissToast under a Compose clock driven by hand.
 * It checks that the toast is on screen before its 500 ms run out and gone after, with
 * ToastHostState.currentToast cleared and onDismiss called once. The rule chain registers the host
 * activity with Robolectric's package manager before the compose rule starts it.
 */
package com.taltavel.lingwei.ui.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.taltavel.lingwei.di.LocalToastHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: the toast needs none of the app's start-up.
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ToastHostTest {

    /**
     * Not a rule itself: it runs inside the chain below, after the activity is registered.
     */
    private val composeRule = createComposeRule()

    // The build has no merged manifest, so the host activity of createComposeRule is made known to
    // the package manager before the rule starts it.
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
    fun toastShowsThenGoesAfterItsDuration() {
        val state = ToastHostState()
        var dismissed = 0
        // With auto-advance off, time moves only through advanceTimeBy, so the clock can be
        // stepped to either side of the 500 ms timeout.
        composeRule.mainClock.autoAdvance = false
        composeRule.setContent {
            CompositionLocalProvider(LocalToastHost provides state) {
                ToastHost()
                showAutoDismissToast("操作成功", 500L, onDismiss = { dismissed++ })
            }
        }
        // At 100 ms the toast is up and its 500 ms have not run out, so onDismiss has not been
        // called yet.
        composeRule.mainClock.advanceTimeBy(100)
        composeRule.onNodeWithText("操作成功").assertExists()
        assertEquals(0, dismissed)

        // This brings the clock to 700 ms, past the 500 ms duration.
        composeRule.mainClock.advanceTimeBy(600)
        composeRule.onNodeWithText("操作成功").assertDoesNotExist()
        assertNull(state.currentToast)
        assertEquals(1, dismissed)
    }
}
