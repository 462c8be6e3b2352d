/*
 * Checks both forms of unwrap on BaseResponse. On code 200 it returns the data; on code 401 it
 * throws ApiException, whose code and message are those of the response.
 */
package com.taltavel.lingwei.utils

import com.taltavel.lingwei.data.remote.response.BaseResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResponseExtTest {
    @Test
    fun envelopeUnwrapsOnSuccessAndFailsWithApiExceptionOnErrorCode() {
        assertEquals("token", BaseResponse(200, "ok", "token").unwrap())

        val error = assertThrows(ApiException::class.java) {
            unwrap(BaseResponse<String>(401, "登录已过期"))
        }
        assertEquals(401, error.code)
        assertEquals("登录已过期", error.message)
    }
}
