package com.dravelin.ivs.easy.app

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveDetectActivityTest {
    @Test
    fun detectorThatCannotStartEndsWithAnErrorResult() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LiveDetectActivity::class.java)
            .putExtra("actionList", "531")
            .putExtra("openSound", true)
            .putExtra("openLightLive", true)
            .putExtra("signKey", "<SIGN_KEY>")
        val activity = Robolectric.buildActivity(LiveDetectActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val result = shadow.resultIntent.getBundleExtra("result")!!
        assertNotEquals(0, result.getInt("errorCode"))
        assertNull(result.getByteArray("liveImage"))
    }
}
