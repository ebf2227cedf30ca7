/*
 * Downloads an image in the background and hands the local file path to an SBImageSubSamplingView.
 * ImageLoaderTask fetches the first URL with the client from SBOkHttp, streams the body into a
 * fixed-name file in the temporary directory, then passes that file to loadImageFromFile. Every
 * run reuses the same file name, so a new download replaces the previous one.
 */
package com.priverio.ui.utilities.helperclasses;

import android.content.Context;
import android.os.AsyncTask;

import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.widget.SBImageSubSamplingView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;

import org.apache.commons.lang3.StringUtils;

public class SBBigImageUtil {
    private static final String TEMP_FILE_NAME = "sensibill.tmp";

    /**
     * Sets the view's path to the file's absolute path, or to null when the file is null or does
     * not exist.
     */
    public static void loadImageFromFile(SBImageSubSamplingView imageProvider, File imageFile) {
        if (imageProvider == null) {
            return;
        }
        String path = null;
        if (imageFile != null && imageFile.exists()) {
            path = imageFile.getAbsolutePath();
        }
        imageProvider.setImagePath(path);
    }

    /**
     * Returns true when there is nothing to delete (blank path or no file), otherwise the result
     * of File.delete().
     */
    private static boolean deleteFile(String path) {
        if (!StringUtils.isNotBlank(path)) {
            return true;
        }
        File file = new File(path);
        boolean result = true;
        if (file.exists()) {
            SBLog.v("File was deleted " + path);
            result = file.delete();
        }
        return result;
    }

    /**
     * Dependencies are injected in the constructor, so the task must be built through it before
     * execute.
     */
    public static class ImageLoaderTask extends AsyncTask<String, String, File> {
        private Context mContext;
        public SBOkHttp mSBOkHttp;
        public StorageDirectories mStorage;
        public FileSystem mFileSystem;
        public NetworkPolicy mNetworkPolicy;

        /**
         * Weak so a pending task does not keep the view alive; if it is cleared, loadImageFromFile
         * does nothing.
         */
        private WeakReference<SBImageSubSamplingView> mSamplingViewWeakReference;

        public ImageLoaderTask(Context context, SBImageSubSamplingView imageProvider) {
            mContext = context;
            UiDaggerWrapper.getComponent().injectClass(this);
            mSamplingViewWeakReference = new WeakReference<>(imageProvider);
        }

        @Override
        public File doInBackground(String... urls) {
            // Only the first URL is used; further arguments are ignored.
            String urlDisplay = urls[0];
            if (urlDisplay == null) {
                return null;
            }
            File dst = null;
            try {

                OkHttpClient httpClient = mSBOkHttp.getPrivateOkHttpClient(mContext);
                Request.Builder builder = new Request.Builder();
                builder.url(urlDisplay);
                // Synchronous call on the background thread; try-with-resources closes the
                // response on every exit path.
                try (Response response = httpClient.newCall(builder.build()).execute()) {
                if (isCancelled()) {
                    return null;
                }
                if (!response.isSuccessful()) {
                    return null;
                }

                File temp = mStorage.getTemporaryDirectory();
                dst = new File(temp, TEMP_FILE_NAME);
                // Removes any earlier download so createNewFile starts from an empty file.
                deleteFile(dst.getAbsolutePath());

                dst = new File(temp, TEMP_FILE_NAME);
                dst.createNewFile();
                if (isCancelled()) {
                    return null;
                }
                BufferedSink bufferedSink = (BufferedSink) okio.Okio.buffer(mFileSystem.sink(dst));
                OutputStream outputStream = bufferedSink.outputStream();
                copy(response.body().byteStream(), outputStream);
                outputStream.flush();
                bufferedSink.close();
                }
            } catch (IOException e) {
                // On failure the partial file is removed but dst is still returned;
                // loadImageFromFile then finds it missing and sets a null path.
                SBLog.e(e);
                if (dst != null) {
                    deleteFile(dst.getAbsolutePath());
                }
            }
            return dst;
        }

        /**
         * Copies in chunks of at most 1024 bytes until end of stream; neither stream is closed
         * here, so a 2500-byte body needs at least three reads and the caller closes the sink.
         */
        public static void copy(InputStream input, OutputStream output) throws IOException {
            byte[] buffer = new byte[1024];
            int read;
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

        }

        @Override
        public void onPostExecute(File result) {
            super.onPostExecute(result);
            // A cancelled task clears its result so the view receives a null path.
            if (isCancelled()) {
                result = null;
            }
            loadImageFromFile(mSamplingViewWeakReference.get(), result);
        }
    }
}
