/*
 * Streams an HTTP body through the framework's OkHttp client into a file under external storage
 * and reports progress, success or failure through HttpManager's Handler. downloadNamed resolves
 * the target path first, then enqueues the call; on OkHttp's callback thread, save writes a .part
 * file and renames it only after the whole body is read. The singleton holds no fields, so
 * concurrent downloads share only the client and the Handler.
 */
package com.draladex.wasee.network;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.draladex.lib_uiframework.net.HttpManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads files into folders on the external storage, e.g. "wasee/eff", where FileUtils looks
 * for them. The listener hears on the main thread.
 */
public class FileDownloader {

    /**
     * Created on the first getInstance call; since the class has no fields, every instance behaves
     * the same.
     */
    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * Saves the file as dir/name.suffix, the name being the url's last segment.
     */
    public void download(String url, String dir, String suffix, DownloadListener listener) {
        // lastIndexOf gives -1 when there is no slash, so +1 yields 0 and the whole url becomes
        // the name; e.g. "a/b/rain" with suffix "gif" is saved as rain.gif.
        downloadNamed(url, dir, url.substring(url.lastIndexOf('/') + 1), suffix, listener);
    }

    public void downloadNamed(String url, String dir, String name, String suffix, final DownloadListener listener) {
        final Handler handler = HttpManager.getInstance().getHandler();
        final File file;
        try {
            // A null or empty suffix keeps the bare name, with no trailing dot.
            file = new File(getDownloadDir(dir), TextUtils.isEmpty(suffix) ? name : name + "." + suffix);
        } catch (IOException e) {
            // Failure is posted rather than called directly, so the listener never hears back
            // before downloadNamed returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
            return;
        }
        Request request = new Request.Builder().url(url).build();
        HttpManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Short-circuit: a status outside 200-299 skips save, so no file is written and
                // onFailure follows.
                final boolean success = response.isSuccessful() && save(response, file, handler, listener);
                // Posted after save has queued every progress update, and the Handler runs posts
                // in order, so onSuccess or onFailure always comes after the last onProgress.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Writes the body to a temporary file first, so a broken download leaves no partial file.
     */
    private boolean save(Response response, File file, Handler handler, final DownloadListener listener) {
        File part = new File(file.getPath() + ".part");
        // try-with-resources closes both the body stream and the .part file even when reading
        // fails.
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
            // contentLength is -1 when the server sends no length, and then no progress is ever
            // reported.
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done * 100 is long arithmetic, so large files do not overflow; e.g. 4096 of
                    // 8192 bytes gives 50. There is one post per read, so the same percentage can
                    // repeat.
                    final int progress = (int) (done * 100 / total);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
        } catch (IOException e) {
            // Deleting the partial file means nothing half-written remains and the final name is
            // never touched.
            part.delete();
            return false;
        }
        // renameTo returns false when the move fails, and the caller then reports onFailure.
        return part.renameTo(file);
    }

    /**
     * The folder dir on the external storage, made when missing.
     */
    public static File getDownloadDir(String dir) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // An existing folder is reused and mkdirs also creates missing parents; a path that exists
        // as a plain file fails both checks and throws.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        return folder;
    }

    /**
     * Each download ends with exactly one onSuccess or onFailure, after any onProgress
     * percentages.
     */
    public interface DownloadListener {
        void onSuccess();

        void onProgress(int progress);

        void onFailure();
    }
}
