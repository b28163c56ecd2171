/*
 * Runs RequestCall's GET, POST and upload paths against an /echo endpoint whose JSON reply repeats
 * the method, headers, form params and files, and checks each result through a Reply callback.
 * Reply records every callback. Its await polls up to 500 times, 20 ms apart (10 s), idling the
 * main looper so callbacks posted there run, then requires that onAfter ran and ran on the main
 * thread. The reply arrives as Echo for Reply<Echo> and as text for Reply<String>, so the type
 * argument kept by each anonymous {} subclass decides the parsing.
 */
package com.draladex.lib_uiframework.net.call;

import android.os.Looper;

import com.draladex.lib_uiframework.net.ApiException;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.wasee.AppTestBase;
import com.squareup.okhttp.Request;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestCallTest extends AppTestBase {

    private static final String ECHO = "http://203.0.113.10:8888/echo";

    /** The stand-in's /echo reply. */
    static class Echo {
        String method;
        Map<String, String> headers;
        Map<String, String> params;
        /**
         * One map per uploaded part, with keys such as filename and size, as named in the echo's
         * JSON.
         */
        List<Map<String, Object>> files;
    }

    /** Keeps what reaches the callback and whether it came on the main thread. */
    static class Reply<T> extends HttpCallback<T> {
        Object response;
        Exception error;
        /**
         * Starts true, so a Reply whose onAfter never ran fails on done and not on this flag.
         */
        boolean onMainThread = true;
        final List<long[]> progress = new ArrayList<>();
        private boolean done;

        @Override
        public void onProgress(long bytesWritten, long contentLength) {
            progress.add(new long[]{bytesWritten, contentLength});
        }

        @Override
        public void onResponse(Object response) {
            this.response = response;
        }

        @Override
        public void onError(Request request, Exception e) {
            error = e;
        }

        @Override
        public void onAfter() {
            // await stops as soon as onAfter has run, so the thread is sampled at the end of the
            // delivery.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Reply<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(20);
                // Callbacks posted to the main looper run only when it is idled here.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            assertTrue(onMainThread);
            return this;
        }
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments are key, value, key, value; an odd count throws on reading past the last key.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void getSendsHeadersAndParamsAndParsesTheReply() throws Exception {
        Reply<Echo> reply = new Reply<Echo>() {};
        // The echoed params are compared as a whole map, so an extra or lost key fails the test.
        new RequestCall.Builder().url(ECHO).headers(map("token", "t-1")).params(map("page", "2", "sex", "1")).get(reply);

        Echo echo = (Echo) reply.await().response;
        assertEquals("GET", echo.method);
        assertEquals("t-1", echo.headers.get("token"));
        assertEquals(map("page", "2", "sex", "1"), echo.params);
    }

    @Test
    public void aGetSentAgainCarriesItsParamsAsTyped() throws Exception {
        Reply<Echo> reply = new Reply<Echo>() {};
        // The value holds &, =, +, spaces and a non-ASCII character, all of which need encoding;
        // executing the same built call again must still give exactly this map.
        RequestCall call = new RequestCall.Builder().url(ECHO).params(map("nick", "Ann & Bo=1+1 安")).get(reply);
        assertEquals(map("nick", "Ann & Bo=1+1 安"), ((Echo) reply.await().response).params);

        Reply<Echo> again = new Reply<Echo>() {};
        call.execute(again);
        assertEquals(map("nick", "Ann & Bo=1+1 安"), ((Echo) again.await().response).params);
    }

    @Test
    public void postSendsAFormAndHandsOnTheReplyText() throws Exception {
        Reply<String> reply = new Reply<String>() {};
        // A POST reply is handed over as raw text, which is parsed here with JSONObject.
        new RequestCall.Builder().url(ECHO).headers(map("token", "t-2")).params(map("advice", "更快一点")).post(reply);

        JSONObject echo = new JSONObject((String) reply.await().response);
        assertEquals("POST", echo.getString("method"));
        assertEquals("t-2", echo.getJSONObject("headers").getString("token"));
        assertEquals("更快一点", echo.getJSONObject("params").getString("advice"));
    }

    @Test
    public void uploadSendsTheFileAndReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100000 zero bytes; the echo gives size as a JSON number, which arrives as the Double
            // 100000.0.
            out.write(new byte[100000]);
        }
        Reply<Echo> reply = new Reply<Echo>() {};
        new RequestCall.Builder().url(ECHO).params(map("kind", "avatar")).file(file).fileName("head.png").post(reply);

        Echo echo = (Echo) reply.await().response;
        assertEquals("avatar", echo.params.get("kind"));
        assertEquals("head.png", echo.files.get(0).get("filename"));
        assertEquals(100000.0, echo.files.get(0).get("size"));
        long[] last = reply.progress.get(reply.progress.size() - 1);
        // Progress must be reported more than once, and its total exceeds 100000 because the
        // multipart body adds part headers, boundaries and the kind field around the file.
        assertTrue(reply.progress.size() > 1 && last[1] > 100000);
        // The last report has written everything: bytes written equal the content length.
        assertEquals(last[1], last[0]);
    }

    @Test
    public void httpErrorReachesOnError() throws Exception {
        Reply<Echo> reply = new Reply<Echo>() {};
        // An unknown path on the same server produces an HTTP error status.
        new RequestCall.Builder().url("http://203.0.113.10:8888/no/such/path").get(reply);

        reply.await();
        assertNull(reply.response);
        // The error arrives as an ApiException with a non-empty message, and onResponse is never
        // called.
        assertTrue(reply.error instanceof ApiException);
        assertFalse(reply.error.getMessage().isEmpty());
    }
}
