package doll.leba.com.doll.base;

import android.app.Application;

import com.draladex.dollsdk.DollSdk;
import com.telteria.app.a_2;
import com.telteria.app.b;

public class MainApplication extends Application {
    private final String appId = "YOUR_TELTERIA_APP_ID";

    @Override
    public void onCreate() {
        // Runs before any activity starts, so the access key is set before BaseActivity uses
        // DollSdk.
        super.onCreate();
        DollSdk.initAccessKey(getApplicationContext());
        a_2.a(this, new b.a_2().a("https://" + appId
                + ".wilddogio.com").a());

    }
}
