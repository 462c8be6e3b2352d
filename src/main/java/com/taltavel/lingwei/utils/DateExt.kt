package com.taltavel.lingwei.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

val LocalDateTime.toChineseDateString: String
    get() {
        return this.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"))
    }

val LocalDateTime.toChineseDateTimeString: String
    get() {
        return this.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH时mm分"))
    }

fun Long.timestampToLocalDateTime(): LocalDateTime {
    // 将时间戳转换为LocalDateTime对象
    return Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDateTime()
}

/**
 * 计算两个日期之间的天数
 */
fun daysBetween(start: LocalDateTime, end: LocalDateTime): Long {
    return ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate())
}


/**
 * 将 LocalDateTime 转换为 Unix 时间戳（毫秒级）
 *
 * @param zone 指定时区（默认为系统默认时区）
 * @return Unix 时间戳（毫秒），若为 null 则返回 null
 */
fun LocalDateTime?.toTimestamp(zone: ZoneId = ZoneId.systemDefault()): Long? {
    return this?.atZone(zone)?.toInstant()?.toEpochMilli()
}

private val YMD_HM_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/**
 * 将 Unix 时间戳（毫秒级）格式化为 "yyyy-MM-dd HH:mm" 字符串
 *
 * @param timestamp Unix 时间戳（毫秒）
 * @return 格式化后的时间字符串
 *
 * 示例输出: "2023-08-15 14:30"
 *
 * @throws DateTimeException 如果时间戳无效
 */
fun formatYMDHM(timestamp: Long): String {
    return Instant.ofEpochMilli(timestamp)
        .atZone(ZoneId.systemDefault())
        .format(YMD_HM_FORMATTER)
}

/**
 * 根据消息时间戳返回智能化的时间显示格式
 *
 *
 * @param timestamp 消息的 Unix 时间戳（毫秒级）
 * @return 适合显示的时间字符串：
 *         - 当天消息: "刚刚"/"10分钟前"/"3小时前"
 *         - 昨天消息: "昨天 HH:mm"
 *         - 近7天: "x天前"
 *         - 当年消息: "MM/dd"
 *         - 跨年消息: "yyyy/MM/dd"
 *
 * 示例:
 * 输入当天时间戳 -> "2小时前"
 * 输入昨天时间戳 -> "昨天 14:30"
 * 输入3天前时间戳 -> "3天前"
 * 输入同年10天前 -> "08/05"
 * 输入跨年时间戳 -> "2023/08/05"
 */
fun formatMessageTime(timestamp: Long): String {
    val messageTime = Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault())
    val now = Instant.now().atZone(ZoneId.systemDefault())
    val daysDiff = ChronoUnit.DAYS.between(messageTime.toLocalDate(), now.toLocalDate())

    return when {
        // 当天消息
        daysDiff == 0L -> {
            val hoursDiff = ChronoUnit.HOURS.between(messageTime, now)
            val minutesDiff = ChronoUnit.MINUTES.between(messageTime, now)
            when {
                minutesDiff < 1 -> "刚刚"
                hoursDiff < 1 -> "${minutesDiff}分钟前"
                else -> "${hoursDiff}小时前"
            }
        }

        // 昨天消息
        daysDiff == 1L -> {
            "昨天 ${messageTime.format(DateTimeFormatter.ofPattern("HH:mm"))}"
        }

        // 近7天
        daysDiff < 7 -> {
            "${daysDiff}天前"
        }

        // 当年消息
        messageTime.year == now.year -> {
            messageTime.format(DateTimeFormatter.ofPattern("MM/dd"))
        }

        // 跨年消息
        else -> {
            messageTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))
        }
    }
}
