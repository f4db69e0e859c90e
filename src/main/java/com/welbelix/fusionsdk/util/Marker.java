package com.welbelix.fusionsdk.util;

/**
 * 代码标记
 */
public interface Marker {
}
