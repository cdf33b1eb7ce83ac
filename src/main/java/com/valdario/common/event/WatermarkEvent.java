package com.valdario.common.event;

/**
 * Posted when the watermark setting changes, so open screens apply it again.
 */
public class WatermarkEvent {
}
