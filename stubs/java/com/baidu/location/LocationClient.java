package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's location client (a device: there is no location service here). After
 * start() it reports the position of the setting "baidu.location" (a system property,
 * "latitude,longitude", default 31.2304,121.4737) to its listeners on the main thread, and again
 * every scan span of 1000 ms or more until stop(); a shorter span reports once.
 */
public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] setting = System.getProperty("baidu.location", "31.2304,121.4737").split(",");
            // The numbers are passed as set, whatever coorType the option asks for; Baidu converts
            // the position into that coordinate system.
            BDLocation location = new BDLocation(Double.parseDouble(setting[0].trim()),
                    Double.parseDouble(setting[1].trim()), option.coorType);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * Ignores context; Baidu's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
