package tc.engsoft.bibleproverbs;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
import diskcache.DiskCache;
import http.UrlRequest;
import app.legacy.DefaultLegacyBuilder;
import app.purchase.PurchaseFragment;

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

public class CatMemoConfig_5x2_v3 extends AppCompatActivity implements BillingHost {
    boolean adDismissed;
    private BillingManager adProvider;
    private AppState appState;
    private PurchaseFragment adDialogFragment;
    private DiskBitmapCache bitmapCache;
    Dialog lockStoreDialog;
    LinearLayout dayLinearLayout;
    TextView titleText;
    int pageIndex;
    private TagFilterAdapter tagAdapter;
    ImageView bonusIconView;
    ImageView lockFingerImageView;
    ImageView cardImageView;
    ImageView cardBackImageView;
    ImageView backImage;
    ImageView backColor2ImageView,backColor3ImageView,backColor8ImageView,backColor9ImageView,backColor10ImageView,backColor15ImageView,backColor19ImageView,backColor23BorderImageView;

    @Override
    public int getStatus() {
        return appState.getStatus();
    }

    public boolean isContentVisible() {
        return adDialogFragment != null && adDialogFragment.l0();
    }

    @Override
    public BillingManager getManager() {
        return adProvider;
    }

    @Override
    public int getCode() {
        return appState.getCode();
    }

    @Override
    public int getMode() {
        return appState.getMode();
    }

    private final Object cacheLock = new Object();
    private boolean cacheInitializing = true;
    int currentPage1 = 1;
    int colIndex =1;
    ImageView[] gridImages = new ImageView[75];

    public class DiskBitmapCache {
        private DiskCache cache;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        private int quality = 70;

        public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat format, int quality) {
            try {
                File diskCacheDir = getCacheFile(context, uniqueName);
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdirs();
                }

                // Entries are read and written only at value index 0, matching readBitmap and
                // writeBitmap.
                cache = DiskCache.open(diskCacheDir, 1, 1, diskCacheSize);
                this.format = format;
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
                out = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                return bitmap.compress(format, quality, out);
            } finally {
                if (out != null) out.close();
            }
        }

        /**
         * Despite its name this closes the cache, so the instance must not be read or written
         * afterwards.
         */
        public void flush(){
            try {
                cache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null on a cache miss, an IOException or data that does not decode. The snapshot
         * is always closed.
         */
        public Bitmap readBitmap(String key) {
            Bitmap bitmap = null;
            DiskCache.Snapshot snapshot = null;

            try {
                snapshot = cache.get(key);
                if (snapshot == null) {
                    return null;
                }

                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }
            return bitmap;
        }

        public void putBitmap(String key, Bitmap data) {
            DiskCache.Editor editor = null;
            try {
                editor = cache.edit(key);
                // A null editor means nothing is written for this key.
                if (editor == null) {
                    return;
                }
                // The entry is committed only when compress succeeded, and aborted otherwise or on
                // IOException, so no half-written bitmap becomes readable.
                if (writeBitmap(data, editor)) {
                    cache.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            } catch (IOException e) {
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public void loadThumbnail(int imgResource, ImageView image, int target_width, int target_height) {
        String imagekey = String.valueOf(imgResource);
        // The one-pixel placeholder replaces any earlier image while the thumbnail loads.
        image.setImageResource(R.drawable.onepixel);
        LoadImageTask task = new LoadImageTask(image, target_width, target_height);
        task.execute(imgResource);
    }

    class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * A weak reference lets the ImageView be collected while the task still runs. The result
         * is then dropped.
         */
        private final WeakReference<ImageView> imageRef;
        private int sampleSize = 0;
        private int reqWidth = 0;
        private int reqHeight = 0;

        public LoadImageTask(ImageView imageField, int width, int height) {
            imageRef = new WeakReference<ImageView>(imageField);
            reqWidth = width;
            reqHeight = height;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The drawable resource id in decimal text is the cache key, so each resource maps to
            // one entry.
            String imagekey = String.valueOf(params[0]);
            Bitmap bitmap = getCachedBitmap(imagekey); //read bitmap cache
            if (bitmap == null) {
                Resources res = getResources();
                bitmap = decodeSampledBitmapFromResource(res, params[0], reqWidth, reqHeight);
            }
            addBitmapToCache(imagekey, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder in place.
            if (imageRef != null && bitmap != null) {
                final ImageView imageField = imageRef.get();
                if (imageField != null) {
                    imageField.setImageBitmap(bitmap);
                }
            }
        }
    }

    class CacheInitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Building the cache under cacheLock and clearing cacheInitializing before notifyAll
            // lets threads waiting on the lock see a finished cache. The previous cache is closed
            // first so two instances never hold the same directory open.
            synchronized (cacheLock) {
                Context context = params[0];
                if ( bitmapCache != null ) bitmapCache.flush();
                // 10 * 1024 * 1024 bytes = 10 MiB of PNG thumbnails, stored under the app cache
                // dir in "thumbnails".
                bitmapCache = new DiskBitmapCache(context, "thumbnails", 10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 70);
                cacheInitializing = false;
                // wake up threads waiting for the cache to be ready
                cacheLock.notifyAll();
            }
            return null;
        }
    }

    void showLockStore() {
        ImageView lockStoreImageView = lockStoreDialog.findViewById(R.id.lockstoreimageView);
        lockFingerImageView.setVisibility(View.VISIBLE);
        lockFingerImageView.setAnimation(lockFingerAnimTwo);
        // The animation is restarted only when idle or finished, so repeated calls do not cut it
        // off mid-run.
        if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
            lockFingerImageView.startAnimation(lockFingerAnimTwo);
        }
        lockStoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockStoreDialog.dismiss();
                // Clearing adDismissed before showAdIfReady makes the ad flow run again after each
                // tap.
                adDismissed = false;
                showAdIfReady();
            }
        });
    }

    /**
     * Scales from 100% to 120% on both axes about the view's centre (0.5 of its own width and
     * height).
     */
    final ScaleAnimation lockFingerAnimTwo = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    class FetchMemoTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String responseBody = "Cannot connect to server.";
            InputStream in = null;
            try {
                DefaultLegacyBuilder htmlBuilder = new DefaultLegacyBuilder();
                UrlRequest request = new UrlRequest(params[0]);
                in = htmlBuilder.build(request).getBody().getContent();
                BufferedReader buff = new BufferedReader(new InputStreamReader(in));
                // 100000 is only the starting capacity in chars.
                StringBuilder sb = new StringBuilder(100000);
                String line;
                while ((line = buff.readLine()) != null) {
                    // Only lines containing "MEMOUPDATE" are kept, joined with no separator.
                    if (line.contains("MEMOUPDATE")) sb.append(line);
                }
                in.close();
                responseBody = sb.toString();
            } catch (Exception e) { }
            return responseBody;
        }
        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
        }
    }

    private class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;
        public BitmapDownloadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String imageUrl = strings[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(imageUrl).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null on any failure.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null result clears the view's image.
            imageView.setImageBitmap(bitmap);
        }
    }

}
