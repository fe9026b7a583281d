package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import app.callback.BillingHost;
import app.callback.BillingManager;
import diskcache.DiskCache;
import http.HttpRequest;
import app.legacy.DefaultLegacyBuilder;
import app.purchase.PurchaseFragment;
import state.ConfigState;

public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {
    private final Object cacheLock = new Object();
    private boolean cacheLoading = true;

    Dialog dialogK;
    ImageView dialogImage, imageFive;
    LinearLayout bottomLayout;

    private BillingManager drawManager;
    private PurchaseFragment appDialog;
    private DataStore dataStore;
    private ConfigState configState;
    private ConfigHolder bitmapCache;

    public boolean isFragmentVisible(){
        Fragment fragment = appDialog;
        return (fragment != null && fragment.l0());
    }

    @Override
    public BillingManager getManager() { return drawManager; }

    void showLockDialog(){
        ImageView storeLockImage = (ImageView)dialogK.findViewById(R.id.lockstoreimageView);
        lockFingerHint.setVisibility(View.VISIBLE);
        lockFingerHint.setAnimation(hintPulse);
        // The pulse restarts only when it has not started or has already ended, so repeated calls
        // do not cut a running pulse short.
        if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
            lockFingerHint.startAnimation(hintPulse);
        }

        storeLockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogK.dismiss();
                actionFlag = false;
                showAdDialogFragment();
            }
        });
    }

    @Override
    public int getStatus() {
        return dataStore.getTab3Status();
    }

    @Override
    public int getCode() {
        return dataStore.getTab4Status();
    }

    @Override
    public int getMode() {
        return dataStore.getModeStatus();
    }

    /**
     * Background Async task to load an image from url
     * */
    private class BitmapLoadTask2 extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public BitmapLoadTask2(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            Bitmap mIcon11 = null;

            try {
                // The result stays null on any exception or on data that does not decode, and
                // setImageBitmap(null) then clears the view.
                InputStream in = new URL(url).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Background Async task to load memo data from url
     * */
    class MemoFetchTask extends AsyncTask<String, Integer, String> {

        protected String doInBackground(String... path) {
            // Any failure returns this message instead of data. On success, only lines containing
            // "MEMOUPDATE" are kept and joined with no separator, giving "" when none match.
            String result = "Cannot connect to server.";
            try {
                // This is only the initial StringBuilder capacity in chars, not a limit on the
                // response.
                final int bufferSize = 100000;
                HttpRequest request = new HttpRequest(path[0]);
                DefaultLegacyBuilder okHttpClient = new DefaultLegacyBuilder();
                InputStream stream = okHttpClient.newCall(request).execute().byteStream();
                final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                final StringBuilder responseStrBuilder = new StringBuilder(bufferSize);
                String inputStr;
                while ((inputStr = reader.readLine()) != null){
                    if (inputStr.contains("MEMOUPDATE")) responseStrBuilder.append(inputStr);
                }
                stream.close();
                return responseStrBuilder.toString();
            } catch (Exception e) {
            }
            return result;
        }

        //This method is executed in UIThread
        //with access to current activity
        protected void onPostExecute(String result){
            super.onPostExecute(result);

        }
    }


    class CacheInitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // The cache is swapped while holding cacheLock; clearing cacheLoading and calling
            // notifyAll wakes any thread waiting on cacheLock for the new cache.
            synchronized (cacheLock) {
                Context context = params[0];
                // The previous holder is closed before it is replaced, so only one holder keeps
                // the cache directory open.
                if (bitmapCache != null)
                    bitmapCache.close();
                // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes. PNG is lossless, so
                // Bitmap.compress ignores the quality of 70 for this format.
                bitmapCache = new ConfigHolder(context, "thumbnails", 10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 70);
                cacheLoading = false;
                cacheLock.notifyAll();
                return null;
            }
        }
    }

    public class ConfigHolder {
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        private int quality = 70;
        private DiskCache cache;

        /**
         * If opening throws IOException, cache stays null and compressFormat and quality keep
         * their defaults.
         */
        public ConfigHolder(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
            try {
                final File diskCacheDir = getCacheFile(context, uniqueName);
                diskCacheDir.mkdirs();
                cache = DiskCache.open(diskCacheDir, 1, 1, diskCacheSize);
                this.compressFormat = compressFormat;
                this.quality = quality;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File getCacheFile(Context context, String uniqueName) {
            final String cachePath = context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        private boolean writeBitmap(Bitmap bitmap, DiskCache.Editor editor) throws IOException {
            OutputStream out = null;
            try {
                // Each entry holds one value, which is written and read at index 0.
                out = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                // Returns whether compress succeeded. The stream is closed in finally even when
                // compress throws.
                return bitmap.compress(compressFormat, quality, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }

        public void close() {
            try {
                cache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null on a cache miss, on data that does not decode, or on IOException. The
         * snapshot is always closed.
         */
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = null;
            DiskCache.Snapshot snapshot = null;
            try {
                snapshot = this.cache.get(url);
                if (snapshot == null) return null;
                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) snapshot.close();
            }
            return bitmap;
        }

        public void putBitmap(String url, Bitmap bitmap) {
            DiskCache.Editor editor = null;
            try {
                editor = this.cache.edit(url);
                // A null editor means no edit is made for this key.
                if (editor == null) return;
                // The entry is committed only when compression succeeded; otherwise it is aborted,
                // so no partial entry stays behind.
                if (writeBitmap(bitmap, editor)) {
                    this.cache.flush();
                    editor.commit();
                } else
                    editor.abort();
            } catch (IOException e) {
                // Failure to abort is ignored, and putBitmap never throws IOException to the
                // caller.
                try {
                    if (editor != null) editor.abort();
                } catch (IOException ignored) { }
            }
        }
    }

    public void loadImageAsync(int resId, ImageView imageView, int reqWidth, int reqHeight) {
        String.valueOf(resId);
        // The placeholder replaces whatever the view showed before, while the real bitmap is
        // loaded in the background.
        imageView.setImageResource(R.drawable.onepixel);
        BitmapLoadTask task = new BitmapLoadTask(imageView, reqWidth, reqHeight);
        task.execute(resId);
    }

    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * A weak reference lets the view be collected while the task runs; onPostExecute then
         * skips it.
         */
        private final WeakReference<ImageView> imageViewRef;
        private int state = 0;
        private int width = 0;
        private int height = 0;

        public BitmapLoadTask(ImageView imageView, int cWidth, int cHeight) {
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.width = cWidth;
            this.height = cHeight;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap map;
            // The cache key is the resource id as a decimal string, so resource 2131165184 is
            // stored under "2131165184".
            String imageKey = String.valueOf(params[0]);
            map = getCachedBitmap(imageKey);
            if (map == null) {
                map = decodeSampledBitmap(getResources(), params[0], this.width, this.height);
            }
            cacheBitmap(imageKey, map);
            return map;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder in place.
            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    int colorTheme;
    int currentSection = 1;
    ImageView[] chapterIcons = new ImageView[75];
    ImageView backColor14Swatch, backColor1Swatch, backColor2Swatch, backColor7Swatch, backColor8Swatch, backColor9Swatch, backColor18Swatch, backColor22Border;
    ImageView lockFingerHint, cancelImageButton, selectAllButton;
    RelativeLayout lockLayout;
    TextView backText;
    /**
     * Scales from 1.0 to 1.2 (20% larger) on both axes around the view's centre, with a pivot of
     * 0.5 of its own size.
     */
    final ScaleAnimation hintPulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    boolean actionFlag;
}
