// Stand-in for the download library's size formatter.
package com.mumayi.down.util;

public class ComputationalUtil {
    /** 字节数显示为 K 或 M */
    public static String compuKOrM(double bytes) {
        return bytes < 1024 * 1024 ? String.format("%.2fK", bytes / 1024) : String.format("%.2fM", bytes / 1024 / 1024);
    }
}
