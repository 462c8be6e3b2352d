/*
 * Labels a picked medium as either an image or a video.
 */
package com.taltavel.lingwei.ui.components

/**
 * 媒体类型
 */
enum class MediaType {
    IMAGE,
    VIDEO
}
