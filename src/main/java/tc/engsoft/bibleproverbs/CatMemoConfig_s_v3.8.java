package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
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
import java.util.List;

public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {
    ImageView backColorBorder20;
    ImageView backColorSwatch12;
    ImageView backColorSwatch16;
    ImageView backColorSwatch5;
    ImageView backColorSwatch6;
    ImageView backColorSwatch7;
    Button actionButton;
    TextView counterText;
    FrameLayout frameContainer;
    ImageView imageThree;
    TextView resultText;
    TextView saveText;
    TextView titleText;
    private List<String> memoTexts;
    private BillingManager adController;
    private PurchaseFragment dialogFragment;
    private DiskBitmapCache thumbnailCache;
    private boolean thumbnailsLoading = true;
    private TagFilterAdapter filterAdapter;
    private PurchaseManager countHelper;
    private final Object lock = new Object();
    Dialog lockDialog;
    RelativeLayout lockLayout;
    LinearLayout contentLayout;
    /**
     * Scales from 100% to 120% on both axes; pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f
     * pivots on the view's centre.
     */
    final ScaleAnimation lockFingerAltPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f);
    TextView starRewardMessageText;
    ImageView lockFingerImageAlt;
    boolean drawEnabled;
    int currentIndex = 1;
    ImageView cancelButton;

    void showLockAnimation() {
        ImageView viewLockStore = (ImageView) this.lockDialog.findViewById(R.id.lockstoreimageView);
        this.lockFingerImageAlt.setVisibility(View.VISIBLE);
        this.lockFingerImageAlt.setAnimation(this.lockFingerAltPulse);
        // Starts the pulse only when it is idle or finished, so repeated calls don't restart a
        // pulse that is already running.
        if (!this.lockFingerAltPulse.hasStarted() || this.lockFingerAltPulse.hasEnded()) {
            this.lockFingerImageAlt.startAnimation(this.lockFingerAltPulse);
        }
        viewLockStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatMemoConfig_s_v3.this.lockDialog.dismiss();
                // Drawing is turned off before the ad dialog fragment is shown.
                CatMemoConfig_s_v3.this.drawEnabled = false;
                CatMemoConfig_s_v3.this.showAdDialogFragment();
            }
        });
    }

    @Override
    public int getStatus() {
        return this.countHelper.getTab3Status();
    }

    public boolean isFragmentAdded() {
        // False when no fragment has been created yet.
        return this.dialogFragment != null && this.dialogFragment.l0();
    }

    @Override
    public BillingManager getManager() {
        return this.adController;
    }

    @Override
    public int getCode() {
        return this.countHelper.getTab4Status();
    }

    @Override
    public int getMode() {
        return this.countHelper.getPremiumStatus();
    }

    public void loadImage(int id, ImageView v, int reqWidth, int reqHeight) {
        String strId = String.valueOf(id);
        // The placeholder stays in place until the background load delivers a bitmap, and also if
        // that load returns null.
        v.setImageResource(R.drawable.onepixel);
        new BitmapLoadTask(v, reqWidth, reqHeight).execute(id);
    }

    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Held weakly so a pending task does not keep the view alive; if the view is gone when the
         * task finishes, the result is dropped.
         */
        private final WeakReference<ImageView> imageRef;
        private int sizeHint = 0;
        private int reqWidth = 0;
        private int reqHeight = 0;

        public BitmapLoadTask(ImageView imageView, int reqWidth, int reqHeight) {
            this.imageRef = new WeakReference<>(imageView);
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The cache key is the resource id in decimal, e.g. id 42 gives key "42".
            String key = String.valueOf(params[0]);
            // Checks the disk cache first and decodes from resources only on a miss.
            Bitmap bitmap = CatMemoConfig_s_v3.this.getBitmapFromDiskCache(key);
            if (bitmap == null) {
                bitmap = CatMemoConfig_s_v3.decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), params[0].intValue(), this.reqWidth, this.reqHeight);
            }
            CatMemoConfig_s_v3.this.addBitmapToDiskCache(key, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            WeakReference<ImageView> weakReference = this.imageRef;
            if (weakReference != null && b != null) {
                ImageView imageView = weakReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(b);
                }
            }
        }
    }

    public class DiskBitmapCache {
        private Bitmap.CompressFormat compressFormat;
        private o6.a_2 diskCache;
        private int quality;

        public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
            // These defaults stay in effect when opening the cache throws IOException; the
            // caller's format and quality are applied only after a successful open.
            this.compressFormat = Bitmap.CompressFormat.PNG;
            this.quality = 70;
            try {
                // Resolves to <app cache dir>/<uniqueName>, e.g. ".../cache/thumbnails".
                File diskCacheDir = cacheFile(context, uniqueName);
                diskCacheDir.mkdirs();
                this.diskCache = o6.a_2.X(diskCacheDir, 1, 1, diskCacheSize);
                this.compressFormat = compressFormat;
                this.quality = quality;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File cacheFile(Context context, String uniqueName) {
            String cachePath = context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        private boolean writeBitmap(Bitmap bitmap, o6.a_2.c_2 editor) throws IOException {
            OutputStream outputStream = null;
            boolean compressed;
            try {
                // Output is buffered in 8 KB blocks.
                outputStream = new BufferedOutputStream(editor.f(0), 8192);
                compressed = bitmap.compress(this.compressFormat, this.quality, outputStream);
            } catch (Throwable th) {
                if (outputStream != null) {
                    outputStream.close();
                }
                throw th;
            }
            outputStream.close();
            return compressed;
        }

        public void close() {
            try {
                this.diskCache.I();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public Bitmap getBitmap(String key) {
            Bitmap bitmap = null;
            o6.a_2.e_2 snapshot = null;
            try {
                // A null snapshot means no entry, so null is returned; the finally block still
                // runs.
                snapshot = this.diskCache.S(key);
                if (snapshot == null) {
                    return null;
                }
                InputStream in = snapshot.a(0);
                if (in != null) {
                    BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    // Returns null when nothing can be decoded; IOExceptions are logged and also
                    // yield null.
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The snapshot is closed even when decoding fails.
                if (snapshot != null) {
                    snapshot.close();
                }
            }
            return bitmap;
        }

        public void putBitmap(String key, Bitmap data) {
            o6.a_2.c_2 editor = null;
            try {
                editor = this.diskCache.M(key);
                if (editor == null) {
                    // With a null editor, nothing is written.
                    return;
                }
                // Only a successful compress takes the first path. A false result or an
                // IOException both end in editor.a(), and errors are never passed to the caller.
                if (writeBitmap(data, editor)) {
                    this.diskCache.O();
                    editor.e();
                } else {
                    editor.a();
                }
            } catch (IOException e) {
                if (editor != null) {
                    try {
                        editor.a();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    // Opens the thumbnail disk cache in the background and wakes up waiting threads.
    class StartupTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Runs under the shared lock: the old cache is closed before it is replaced.
            // thumbnailsLoading is cleared, and notifyAll wakes threads waiting on this same lock
            // object.
            synchronized (CatMemoConfig_s_v3.this.lock) {
                Context context = params[0];
                if (CatMemoConfig_s_v3.this.thumbnailCache != null) {
                    CatMemoConfig_s_v3.this.thumbnailCache.close();
                }
                // 10485760 bytes is 10 MiB (10 × 1024 × 1024). The quality of 70 has no effect,
                // because PNG is lossless.
                CatMemoConfig_s_v3.this.thumbnailCache = CatMemoConfig_s_v3.this.new DiskBitmapCache(context, "thumbnails", 10485760, Bitmap.CompressFormat.PNG, 70);
                CatMemoConfig_s_v3.this.thumbnailsLoading = false;
                CatMemoConfig_s_v3.this.lock.notifyAll();
                return null;
            }
        }
    }

    class MemoFetchTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Returned on any exception. On success, only lines containing "MEMOUPDATE" are kept,
            // joined with no separators. The result is an empty string when no line matches.
            String strMemoUpdates = "Cannot connect to server.";
            try {
                String strOrig = params[0];
                InputStream streamGet = new t7.b_2().a(new r7.a_2(strOrig)).a().a();
                BufferedReader brGet = new BufferedReader(new InputStreamReader(streamGet));
                // Pre-sized to 100000 characters to limit regrowth while lines are appended.
                StringBuilder htmlContent = new StringBuilder(100000);
                while (true) {
                    String line = brGet.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.contains("MEMOUPDATE")) {
                        htmlContent.append(line);
                    }
                }
                streamGet.close();
                return htmlContent.toString();
            } catch (Exception e) {
            }
            return strMemoUpdates;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public ImageDownloadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String imageUrl = urls[0];
            Bitmap bit;
            try {
                URL urlObj = new URL(imageUrl);
                InputStream inputStream = urlObj.openStream();
                bit = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
                bit = null;
            }
            return bit;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On failure the bitmap is null, and setImageBitmap(null) clears the view.
            this.imageView.setImageBitmap(bitmap);
        }
    }
}
