/*
 * An eager singleton. init stores the Context, and registerReceiver records the current type and
 * starts listening for CONNECTIVITY_ACTION broadcasts. On each broadcast the receiver recomputes
 * the type and calls every observer only if it differs from the stored one, so repeated broadcasts
 * for the same network are swallowed. Call init before registerReceiver, since both the
 * registration and the type lookup use the stored context.
 */
package com.telteria.video.base.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the device's connectivity broadcasts and tells the observers when the connection type
 * changes (the socket uses it to stop or resume reconnecting).
 */
public class NetworkMonitor {

    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G,
        CONNECTION_2G, CONNECTION_UNKNOWN_CELLULAR, CONNECTION_BLUETOOTH, CONNECTION_NONE
    }

    public interface Observer {
        void onConnectionTypeChanged(ConnectionType connectionType);
    }

    private static final NetworkMonitor instance = new NetworkMonitor();
    /**
     * Copy-on-write, so the loop in onReceive walks a snapshot, and adding or removing an observer
     * during a callback does not throw.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * The type last seen. It is null until registerReceiver runs and is compared by identity in
     * onReceive.
     */
    private ConnectionType connectionType;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's own extras are ignored; the type is recomputed from the active
            // network.
            ConnectionType type = currentType();
            if (type != connectionType) {
                connectionType = type;
                for (Observer observer : observers) {
                    observer.onConnectionTypeChanged(type);
                }
            }
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor init(Context context) {
        // Overwrites any earlier context; the same instance is returned every time.
        instance.context = context;
        return instance;
    }

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public void registerReceiver() {
        // Seeds the stored type so that the sticky broadcast delivered on registration does not
        // notify when nothing changed.
        connectionType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    private ConnectionType currentType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, counts as none.
        if (info == null || !info.isConnected()) {
            return ConnectionType.CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            // WiMAX is reported as 4G.
            case ConnectivityManager.TYPE_WIMAX:
                return ConnectionType.CONNECTION_4G;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.CONNECTION_BLUETOOTH;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile networks are graded by radio subtype: for example, HSPA gives 3G and LTE
                // gives 4G. Any subtype not listed here, such as NR, falls to unknown cellular.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return ConnectionType.CONNECTION_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return ConnectionType.CONNECTION_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return ConnectionType.CONNECTION_4G;
                    default:
                        return ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
                }
            // Any other network type, such as VPN, maps to unknown.
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }
}
