/*
 * Stands in for the app's backend, which can't be had here: draws the image captcha, a PNG of a
 * random code with noise, from a built-in pixel font (no system fonts needed).
 */
package com.taltavel.stubserver

import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.Base64
import javax.imageio.ImageIO

object CaptchaImage {
    private val random = SecureRandom()

    /** 5x7 glyphs of the digits 0-9, one row per string. */
    private val glyphs = listOf(
        "01110,10001,10011,10101,11001,10001,01110",
        "00100,01100,00100,00100,00100,00100,01110",
        "01110,10001,00001,00010,00100,01000,11111",
        "11110,00001,00001,01110,00001,00001,11110",
        "00010,00110,01010,10010,11111,00010,00010",
        "11111,10000,11110,00001,00001,10001,01110",
        "00110,01000,10000,11110,10001,10001,01110",
        "11111,00001,00010,00100,01000,01000,01000",
        "01110,10001,10001,01110,10001,10001,01110",
        "01110,10001,10001,01111,00001,00010,01100",
    ).map { it.split(',') }

    fun randomCode(length: Int = 4): String = (1..length).joinToString("") { random.nextInt(10).toString() }

    /** The PNG of [code] as plain Base64 (no data: prefix). */
    fun pngBase64(code: String): String {
        val cell = 4
        val width = 120
        val height = 44
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(235 + random.nextInt(20), 235 + random.nextInt(20), 235 + random.nextInt(20))
        g.fillRect(0, 0, width, height)
        code.forEachIndexed { i, ch ->
            val rows = glyphs[ch - '0']
            val x0 = 8 + i * 28 + random.nextInt(5)
            val y0 = 4 + random.nextInt(9)
            g.color = Color(random.nextInt(120), random.nextInt(120), random.nextInt(120))
            rows.forEachIndexed { y, row ->
                row.forEachIndexed { x, bit -> if (bit == '1') g.fillRect(x0 + x * cell, y0 + y * cell, cell, cell) }
            }
        }
        g.stroke = BasicStroke(1.5f)
        repeat(5) {
            g.color = Color(random.nextInt(200), random.nextInt(200), random.nextInt(200))
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height))
        }
        repeat(120) { image.setRGB(random.nextInt(width), random.nextInt(height), random.nextInt(0xFFFFFF)) }
        g.dispose()
        val out = ByteArrayOutputStream()
        ImageIO.write(image, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
