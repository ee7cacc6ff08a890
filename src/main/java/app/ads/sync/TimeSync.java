package app.ads.sync;

/**
 * 服务器时间校准：serverTime 为最近一次同步得到的服务器时间，localSyncTime 为同步时的本地时间（毫秒）。
 * serverTime 为 0 表示尚未同步。
 */
public class TimeSync {

    public static long serverTime;
    public static long localSyncTime;
}
