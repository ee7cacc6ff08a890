package com.synolor.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.device.EventBus;
import app.reader.state.SelectionState;

/**
 * 网络状态监听。On every connectivity change whose result differs from the last one seen, a
 * {@link SelectionState} is posted on the {@link EventBus} with selectAll = network available
 * (the reader and the bookshelf react to it). The first broadcast after registering is always
 * posted.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    private Boolean lastAvailable;

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * 有可用网络（已连接或正在连接）
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络已连接，可以传输数据
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean available = isNetworkAvailable(context);
        if (lastAvailable != null && lastAvailable == available) {
            return;
        }
        lastAvailable = available;
        SelectionState state = new SelectionState();
        state.setSelectAll(available);
        EventBus.getInstance().post(state);
    }
}
