/*
 * Drives the welfare screen for a logged-in account and checks the presents list against the
 * bamboo count passed in the starting intent. It also checks that a failing load stops the refresh
 * spinner. presentsShown is the shared path: log in, build the activity with the given intent,
 * wait until the list has text, and return that text. The failing-load test points the HTTP proxy
 * port at a local server that answers 502, and restores it afterwards.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.wasee.R;
import com.squareup.okhttp.ConnectionPool;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

public class WSWelfareActyTest extends MoneyTestBase {

    /**
     * Waits for any text because the list fills after setup, and reading it straight away could
     * give an empty string.
     */
    private String presentsShown(Intent intent) throws Exception {
        login("gifted");
        WSWelfareActy activity = Robolectric.buildActivity(WSWelfareActy.class, intent).setup().get();
        final View list = activity.findViewById(R.id.swipe_target);
        waitFor(() -> texts(list).length() > 0);
        return texts(list);
    }

    @Test
    public void listsThePresentsAgainstTheBambooGiven() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSWelfareActy.class).putExtra("my_bamboo", "50");
        // With 50 bamboo, the 20 and 50 presents are claimable and the 100 one still lacks 100 −
        // 50 = 50.
        assertEquals("通话加时卡|20根竹子|可领取|专属贴纸|50根竹子|可领取|一天会员|100根竹子|还差50根|", presentsShown(intent));
    }

    @Test
    public void aLoadThatFailsEnds() throws Exception {
        login("unreached");
        // the proxy cannot reach the server: every request is answered 502
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
        // Pooled connections could still lead through the old proxy port, so they are dropped
        // before the activity loads.
        ConnectionPool.getDefault().evictAll();
        try {
            WSWelfareActy activity = Robolectric.buildActivity(WSWelfareActy.class).setup().get();
            final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipe_to_load_layout);
            // Passes once the swipe layout stops refreshing, which shows the failure path ends the
            // load.
            waitFor(() -> !swipe.isRefreshing());
        } finally {
            // Restored in finally so later tests use the earlier proxy port even if this one
            // fails.
            System.setProperty("http.proxyPort", proxyPort);
            gateway.stop(0);
        }
    }

    @Test
    public void opensWithoutTheBambooExtra() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSWelfareActy.class);
        // Without the extra the count acts as zero, so each present lacks its full cost.
        assertEquals("通话加时卡|20根竹子|还差20根|专属贴纸|50根竹子|还差50根|一天会员|100根竹子|还差100根|", presentsShown(intent));
    }
}
