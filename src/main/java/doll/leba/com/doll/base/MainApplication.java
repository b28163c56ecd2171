package doll.leba.com.doll.base;

import android.app.Application;

import com.draladex.dollsdk.DollSdk;
import com.telteria.app.TelteriaApp;
import com.telteria.app.TelteriaOptions;

public class MainApplication extends Application {
    private final String appId = "YOUR_TELTERIA_APP_ID";

    @Override
    public void onCreate() {
        // Runs before any activity starts, so the access key is set before BaseActivity uses
        // DollSdk.
        super.onCreate();
        DollSdk.initAccessKey(getApplicationContext());
        TelteriaApp.initializeApp(this, new TelteriaOptions.Builder().syncUrl("https://" + appId
                + ".wilddogio.com").build());

    }
}
