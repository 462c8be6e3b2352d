/*
 * Turns four kinds of WebSocket events into Android system notifications. Each invoke overload
 * switches to the main dispatcher and may build an intent that opens MainActivity with routing
 * extras, wrapped in a PendingIntent. It then builds a high-priority, auto-cancelling notification
 * on the "message_channel" channel and posts it through a NotificationManager looked up once at
 * construction. The PendingIntent request code and the notification id both come from the hashCode
 * of an event string, so a second event with the same string replaces the first instead of adding
 * a new entry.
 */
package com.taltavel.lingwei.domain.usecase

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.taltavel.lingwei.MainActivity
import com.taltavel.lingwei.R
import com.taltavel.lingwei.data.local.database.UserDatabaseProvider
import com.taltavel.lingwei.data.remote.websocket.WebSocketEvent
import com.taltavel.lingwei.utils.Logger

import dagger.hilt.android.qualifiers.ApplicationContext

import jakarta.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class ShowMessageNotificationUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userDatabaseProvider: UserDatabaseProvider,
) {

    /**
     * Fetched once from the application context and shared by all overloads; the cast throws at
     * construction if the service lookup returns null.
     */
    private val notificationManager =
        context
            .getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

    /**
     * Posts one notification per chat message. The notification id comes from msgId, while the
     * request code and group come from conversationId, so messages of one conversation appear as
     * separate entries in one group and share a single PendingIntent. The function returns
     * whatever the final Logger.d call yields.
     */
    suspend operator fun invoke(message: WebSocketEvent.NewMessage) = withContext(Dispatchers.Main) {

        Logger.d("message_notification", "开始发送通知")

        // 创建点击通知后跳转的 Intent
        val intent =
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
                // finishes any activities above an existing MainActivity in its task.
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("conversationId", message.conversationId)
                putExtra("from_notification", true)
            }

        // With FLAG_UPDATE_CURRENT, a later call with the same request code and an equal intent
        // reuses the PendingIntent and replaces its extras; for example, two messages in
        // conversation "c1" both use "c1".hashCode(). From Android 12, one of IMMUTABLE or MUTABLE
        // must be given.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                message.conversationId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE,
            )

        val senderName =
            message.senderName

        // On Android 8.0 and above the channel id must name a channel that already exists, or the
        // notification is not shown; there, importance comes from the channel and the priority set
        // here only affects older versions.
        val notification =
            NotificationCompat
                .Builder(
                    context,
                    "message_channel"
                ).setSmallIcon(
                    R.drawable.ic_logo
                )
                .setContentTitle(
                    senderName
                )
                .setContentText(
                    message.preview
                )
                .setPriority(
                    NotificationCompat.PRIORITY_HIGH
                )
                .setAutoCancel(
                    true
                )
                .setContentIntent(
                    pendingIntent
                ).setGroup(
                    message
                        .conversationId
                )
                .build()

        // A repeated msgId gives the same id and replaces the earlier notification instead of
        // adding one.
        notificationManager
            .notify(
                message.msgId
                    .hashCode(),
                notification
            )

        Logger.d(
            "message_notification",
            "通知发送完成"
        )
    }

    /**
     * Friend-request notifications carry no content intent, so tapping one only dismisses it
     * through auto-cancel; all of them share the "new_friend_request" group and are keyed by the
     * hash of the request id.
     */
    suspend operator fun invoke(message: WebSocketEvent.NewFriendResponse) = withContext(Dispatchers.Main) {
        val notification = NotificationCompat
            .Builder(
                context,
                "message_channel"
            ).setSmallIcon(
                R.drawable.ic_logo
            )
            .setContentTitle(
                "有新好友请求了"
            )
            .setContentText(message.nickname + "请求加你为好友")
            .setPriority(
                NotificationCompat.PRIORITY_HIGH
            )
            .setAutoCancel(
                true
            )
            .setGroup(
                "new_friend_request"
            )
            .build()

        notificationManager
            .notify(
                message.id
                    .hashCode(),
                notification
            )

        Logger.d(
            "message_notification",
            "通知发送完成"
        )
    }

    /**
     * System notices open MainActivity with the event's route in the from_Routes extra; event.id
     * drives both the request code and the notification id, and no group is set.
     */
    suspend operator fun invoke(event: WebSocketEvent.SystemNotificationResponse) {
        withContext(Dispatchers.Main) {
            Logger.d("message_notification", "开始发送通知")

            // 创建点击通知后跳转的 Intent
            val intent =
                Intent(context, MainActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("from_Routes", event.fromRoutes)
                }

            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    event.id.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE,
                )

            val notification =
                NotificationCompat
                    .Builder(
                        context,
                        "message_channel"
                    ).setSmallIcon(
                        R.drawable.ic_logo
                    )
                    .setContentTitle(
                        event.title
                    )
                    .setContentText(
                        event.content
                    )
                    .setPriority(
                        NotificationCompat.PRIORITY_HIGH
                    )
                    .setAutoCancel(
                        true
                    )
                    .setContentIntent(
                        pendingIntent
                    )
                    .build()

            notificationManager
                .notify(
                    event.id
                        .hashCode(),
                    notification
                )

            Logger.d(
                "message_notification",
                "通知发送完成"
            )
        }
    }

    /**
     * Group notices set only a title, with no body text, and open MainActivity with the group id
     * and a fixed route. Because both ids are keyed on groupId, a newer notice for the same group
     * replaces the older one.
     */
    suspend operator fun invoke(event: WebSocketEvent.GroupExperienceNoticeResponse) {
        withContext(Dispatchers.Main) {
            Logger.d("message_notification", "开始发送通知")

            // 创建点击通知后跳转的 Intent
            val intent =
                Intent(context, MainActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("group_id", event.groupId)
                    putExtra("from_Routes", "new_experience_group")
                }

            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    event.groupId.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE,
                )

            val notification =
                NotificationCompat
                    .Builder(
                        context,
                        "message_channel"
                    ).setSmallIcon(
                        R.drawable.ic_logo
                    )
                    .setContentTitle(
                        event.title
                    )
                    .setPriority(
                        NotificationCompat.PRIORITY_HIGH
                    )
                    .setAutoCancel(
                        true
                    )
                    .setContentIntent(
                        pendingIntent
                    )
                    .build()

            notificationManager
                .notify(
                    event.groupId
                        .hashCode(),
                    notification
                )

            Logger.d(
                "message_notification",
                "通知发送完成"
            )
        }
    }
}
