/*
 * Reports whether Wi-Fi or mobile data is connected by asking the system ConnectivityManager about
 * each network type in turn. Every check goes through getNetworkState and treats a null
 * NetworkInfo as not connected.
 */
package com.welvono.photography.Util.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * 网络检测封装类
 * 用于检测网络连接状态
 */
public class NetworkUtil {

    /**
     * Used on every query to look up the connectivity service, so it must be non-null before any
     * check runs.
     */
    private Context context;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * 获取指定类型网络的状态信息
     * @param networkType 网络类型
     */
    public NetworkInfo getNetworkState(int networkType){
        ConnectivityManager connectivity = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the device has no network of the requested type, which is why the
        // callers below guard against null.
        return connectivity.getNetworkInfo(networkType);
    }

    /** 判断WIFI网络是否可用 */
    public boolean isConnectedWifi(){
        NetworkInfo info = getNetworkState(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
    /** 判断WIFI连接状态 */
    public NetworkInfo.DetailedState getDetailedStateWifi(){
        NetworkInfo info = getNetworkState(ConnectivityManager.TYPE_WIFI);
        return info == null ? null : info.getDetailedState();
    }

    /** 判断MOBILE网络是否可用 */
    public boolean isConnectedMobile(){
        NetworkInfo info = getNetworkState(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * 检查是否有可用的网络连接
     */
    public boolean isConnected() {
        // Wi-Fi is checked first, and the mobile lookup is skipped once Wi-Fi is connected; the
        // result is true if either network is up.
        if (isConnectedWifi() || isConnectedMobile()) {
            Log.d("网络检查", "网络正常");
            return true;
        } else {
            Log.d("网络检查", "网络连接失败");
            return false;
        }
    }

}
