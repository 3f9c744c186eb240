/*
 * Samples the device-wide count of received bytes to estimate download speed between consecutive
 * calls. The previous sample is kept in static fields that all callers share.
 */
package app.util;

import android.net.TrafficStats;

import com.garmerio.video.application.MyApplication;

public class TrafficMonitor {
    private static long lastRxKb;
    private static long lastSampleTime;

    /** 返回下载带宽（KB/s） */
    public static long getDownloadSpeed() {
        long rxKb = TrafficStats.getTotalRxBytes() / 1024;
        long now = System.currentTimeMillis();
        // The divisor is at least 1 ms. For example, 512 KB more after 2000 ms gives 256 KB/s. The
        // first call after reset measures against zero, so it returns a very large value.
        long speed = (rxKb - lastRxKb) * 1000 / Math.max(now - lastSampleTime, 1);
        lastSampleTime = now;
        lastRxKb = rxKb;
        return speed;
    }

    /** 重置采样基线 */
    public static void reset() {
        lastRxKb = 0;
        lastSampleTime = 0;
    }

    /**
     * 判断当前应用的流量统计 API 是否不可用。
     */
    public static boolean isTrafficUnsupported() {
        // Checks the per-UID counter rather than the device-wide total that getDownloadSpeed uses.
        return TrafficStats.getUidRxBytes(MyApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED;
    }
}
