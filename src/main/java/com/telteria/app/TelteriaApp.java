/*
 * Keeps a process-wide registry of configured app objects, each holding a Context, a name and a
 * TelteriaOptions. initializeApp validates its inputs through createApp and registers the result
 * under "[default]". getDefaultInstance and getInstance later look objects up in the same static
 * map. The map is created by the first createApp call, so lookups are only meaningful after
 * initialization, and each name can be registered once per process.
 */
package com.telteria.app;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TelteriaApp {
    private final Context context;
    private String name = "[default]";
    private final TelteriaOptions options;
    /**
     * Shared by every lookup; null until the first createApp call creates it.
     */
    private static Map<String, TelteriaApp> instances;

    protected TelteriaApp(Context context, String name, TelteriaOptions options) {
        this.options = options;
        this.context = context;
        this.name = name;
    }

    public static TelteriaApp initializeApp(Context context, TelteriaOptions options) {
        return createApp(context, options, "[default]");
    }

    private static TelteriaApp createApp(Context context, TelteriaOptions options, String name) {
        if (context == null) {
            throw new NullPointerException("Your Context can't be empty!");
        }

        if (options == null) {
            throw new NullPointerException("Your TelteriaOptions can't be empty!");
        }

        // Options built without calling syncUrl() carry null here, and TextUtils.isEmpty treats
        // null and "" alike, so both are rejected.
        if (TextUtils.isEmpty(options.getSyncUrl())) {
            throw new NullPointerException("Your SyncUrl can't be empty!");
        }


        if (TelteriaApp.instances == null) {
            TelteriaApp.instances = new HashMap<>();
        }
        // The first registration under a name wins: a second call with the same name throws
        // instead of replacing it, so the object already handed out stays the registered one.
        if (TelteriaApp.instances.get(name) != null) {
            throw new IllegalStateException("You can't call initializeApp() more than once !");
        }
        TelteriaApp telteriaApp = new TelteriaApp(context, name, options);
        TelteriaApp.instances.put(name, telteriaApp);
        return telteriaApp;
    }


    /**
     * Call only after initializeApp; returns null if nothing is registered under "[default]".
     */
    public static TelteriaApp getDefaultInstance() {
        return TelteriaApp.instances.get("[default]");
    }

    public static TelteriaApp getInstance(String name) {

        // Unlike getDefaultInstance, this throws rather than returning null, both for an empty
        // name and for a name with nothing registered.
        if (TextUtils.isEmpty(name)) {
            throw new RuntimeException("The name of instance you want to get can't be empty ! please set it");
        }

        TelteriaApp app = TelteriaApp.instances.get(name);
        if (app == null) {
            throw new RuntimeException("The TelteriaApp you want to get is not found ");
        }
        return app;
    }


    public Context getContext() {
        return this.context;
    }

    public String getName() {
        return this.name;
    }

    public TelteriaOptions getOptions() {
        return options;
    }

}
