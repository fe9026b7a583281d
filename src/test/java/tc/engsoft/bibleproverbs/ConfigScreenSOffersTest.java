/*
 * Robolectric tests that open CatMemoConfig_s_v3 through the ConfigScreenS helpers, act on its
 * star, draw, offer, banner, notice and store views, and check the stored values in PREF_PREFS and
 * PREF_SETTINGS along with the dialogs and views that result. Preferences persist across the
 * starts within one test, so each test writes its keys before starting the screen, and a later
 * start inside the same test sees what an earlier one stored. Before each test the update address
 * points at a closed local port, and after each test the shared database handle is closed.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tc.engsoft.bibleproverbs.ConfigScreenS.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bible.AssetKey;
import app.bible.ProverbDbHelper;
import app.purchase.PurchaseFragment;

/** The screen's lucky draw, stars, rewarded-ad offers, banner, update notice and store. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreenSOffersTest {

    /**
     * One minute in milliseconds, used to back-date STARTIME: 7 minutes back gives one star and 19
     * minutes back gives all three.
     */
    private static final long MINUTE = 60000L;

    /**
     * Runs before every test, so the screen's update fetch fails at once; the update-notice test
     * replaces the address with its own server.
     */
    @Before
    public void offline() {
        noUpdateServer();
    }

    /**
     * Closes the handle returned by ProverbDbHelper.getDatabase, so the one opened during a test
     * does not stay open into the next.
     */
    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app()).close();
    }

    /**
     * Writes 160 keys, "BACKGROUNDNUM_<tab value>_<n>" for n from 1 to 40 in each of the four
     * tabs, and commits them once at the end.
     */
    private static void ownEveryBackground() {
        android.content.SharedPreferences.Editor editor = prefs().edit();
        for (AssetKey tab : new AssetKey[] {AssetKey.TAB1, AssetKey.TAB2, AssetKey.TAB3, AssetKey.TAB4}) {
            for (int n = 1; n <= 40; n++) {
                editor.putBoolean("BACKGROUNDNUM_" + tab.getValue() + "_" + n, true);
            }
        }
        // commit writes at once, before the screen that is started next reads the keys.
        editor.commit();
    }

    /**
     * Text of a one-button dialog, such as the offer or the reward notice.
     */
    private static String message(Dialog dialog) {
        return text(dialog, R.id.onebuttonmsgtextView);
    }

    private static boolean starShown(CatMemoConfig_s_v3 screen, int star) {
        return shown(screen.findViewById(star));
    }

    /** Opens the draw with every background owned, so that its result is known: "got all". */
    private static Dialog drawWithEveryBackgroundOwned(CatMemoConfig_s_v3 screen) {
        // The click does not idle the looper, so dialog() still returns the draw. The 2 s idle
        // then lets the ad offer open, and after that the latest dialog would be the offer.
        screen.findViewById(R.id.luckydrawimageView).performClick();
        Dialog draw = dialog();
        idle(2);
        return draw;
    }

    @Test
    public void theLuckyDrawSpendsAStarAndShowsItsResult() {
        ownEveryBackground();
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        // A first launch starts with three stars.
        assertEquals(3, prefs().getInt("STARNUM", 0));

        Dialog draw = drawWithEveryBackgroundOwned(screen);

        // One star is spent, its time is stored and the third star icon hides.
        assertEquals(2, prefs().getInt("STARNUM", 0));
        assertTrue(prefs().contains("STARTIME"));
        assertFalse(starShown(screen, R.id.star3imageView));
        assertTrue(draw.isShowing());
        assertEquals(app().getString(R.string.luckydraw_gotALL), text(draw, R.id.luckydraw_result));

        // The background picker's lock dialog opens this screen with EXTRA_LUCKYDRAW: a draw at once.
        prefs().edit().putInt("FIRSTRUN", 0).commit(); // else a start within 6 minutes refills the stars
        // The widget id is put in the intent, and start binds it in the screen's own widget
        // manager.
        int id = placeWidget(3);
        start(new Intent(app(), CatMemoConfig_s_v3.class).putExtra("EXTRA_LUCKYDRAW", 1).putExtra("EXTRA_FROMSLIDING", 1)
                .putExtra("EXTRA_APPWIDGET_ID", id).putExtra("EXTRA_APPWIDGET_SIZE", 3));
        // The count falls from 2 to 1 with no tap, so the draw ran when the screen started.
        assertEquals(1, prefs().getInt("STARNUM", 0));
    }

    @Test
    public void theOfferAfterADrawGivesAStarForAnAd() {
        ownEveryBackground();
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        drawWithEveryBackgroundOwned(screen);

        // The offer opened during the draw's 2 s idle.
        Dialog offer = dialog();
        assertEquals(app().getString(R.string.rewardedvideo), message(offer));
        assertNotNull(offer.findViewById(R.id.timer));
        // Six seconds pass with no tap. The offer closes by itself and its star is granted, so the
        // count goes from 2 back to 3.
        idle(6);

        assertFalse(offer.isShowing());
        assertEquals(3, prefs().getInt("STARNUM", 0));
        assertTrue(starShown(screen, R.id.star3imageView));
        assertEquals(app().getString(R.string.completereward), message(dialog()));
    }

    @Test
    public void starsComeBackWithTime() {
        // FIRSTRUN 0 keeps the start from refilling the stars, so only the back-dated STARTIME
        // adds to the count of 0.
        prefs().edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 0)
                .putLong("STARTIME", System.currentTimeMillis() - 7 * MINUTE).commit();
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        assertEquals(1, prefs().getInt("STARNUM", 0));
        assertTrue(starShown(screen, R.id.star1imageView));
        assertFalse(starShown(screen, R.id.star2imageView));

        // The count stays at 1 from the first start. Going back 19 minutes fills it to 3 and
        // removes STARTIME.
        prefs().edit().putLong("STARTIME", System.currentTimeMillis() - 19 * MINUTE).commit();
        screen = fromLauncher().get();
        assertEquals(3, prefs().getInt("STARNUM", 0));
        assertFalse(prefs().contains("STARTIME"));
        assertTrue(starShown(screen, R.id.star3imageView));
    }

    @Test
    public void theStarOfferGivesAStarForAnAd() {
        // With one star, the star offer icon is shown.
        prefs().edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 1).commit();
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        assertTrue(shown(screen.findViewById(R.id.rewardedImageView)));

        click(screen, R.id.rewardedImageView);
        Dialog offer = dialog();
        assertEquals(app().getString(R.string.rewardedvideo), text(offer, R.id.twobuttonmsgtextView));
        click(offer, R.id.positiveButtonimageView);

        // Accepting the offer raises the count from 1 to 2, records REWARDTIME and hides the offer
        // icon.
        assertEquals(2, prefs().getInt("STARNUM", 0));
        assertTrue(prefs().contains("REWARDTIME"));
        assertTrue(starShown(screen, R.id.star2imageView));
        assertFalse(shown(screen.findViewById(R.id.rewardedImageView)));
        assertFalse(offer.isShowing());
        assertEquals(app().getString(R.string.completereward), message(dialog()));
    }

    @Test
    public void withNoStarsTheDrawOffersAStarForAnAdWhileOneIsDue() {
        // With no stars and no REWARDTIME, tapping the draw offers a star for an ad instead of
        // drawing.
        prefs().edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 0).commit();
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        click(screen, R.id.luckydrawimageView);
        Dialog offer = dialog();
        assertEquals(app().getString(R.string.starnummsgtextViewads), text(offer, R.id.twobuttonmsgtextView));
        click(offer, R.id.positiveButtonimageView);
        assertEquals(1, prefs().getInt("STARNUM", 0));
        assertTrue(starShown(screen, R.id.star1imageView));

        // A star was earned a moment ago: no offer, only the "no stars" notice.
        prefs().edit().putInt("STARNUM", 0).putLong("REWARDTIME", System.currentTimeMillis()).commit();
        screen = fromLauncher().get();
        click(screen, R.id.luckydrawimageView);
        // The dialog holds the no-stars image. The count stays 0, and the default of -1 makes a
        // missing key fail.
        assertNotNull(dialog().findViewById(R.id.starnumimageView));
        assertEquals(0, prefs().getInt("STARNUM", -1));
    }

    /**
     * The container must hold exactly one child, an AdView, whose visibility matches the expected
     * value.
     */
    private static void assertBanner(CatMemoConfig_s_v3 screen, boolean visible) {
        ViewGroup container = screen.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(visible, shown(container.getChildAt(0)));
    }

    @Test
    public void theBannerIsShownOnceConsentAllowsAds() {
        // With no earlier preferences, the banner is visible on the first start.
        assertBanner(fromLauncher().get(), true);
    }

    @Test
    public void theNoAdsOfferHidesTheBannerForADay() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        assertTrue(shown(screen.findViewById(R.id.rewardedImageView2)));

        click(screen, R.id.rewardedImageView2);
        Dialog offer = dialog();
        assertEquals(app().getString(R.string.rewardedvideo2), text(offer, R.id.twobuttonmsgtextView));
        click(offer, R.id.positiveButtonimageView);

        // Accepting records REWARD2TIME and hides the banner and the offer icon at once.
        assertTrue(prefs().contains("REWARD2TIME"));
        assertEquals(app().getString(R.string.completereward2), message(dialog()));
        assertBanner(screen, false);
        assertFalse(shown(screen.findViewById(R.id.rewardedImageView2)));

        // Started again within the day: still no banner and no offer.
        screen = fromLauncher().get();
        assertBanner(screen, false);
        assertFalse(shown(screen.findViewById(R.id.rewardedImageView2)));
    }

    @Test
    public void theUpdateNoticeIsFetchedFromUpdateInfoUrlAndShown() throws Exception {
        // Port 0 lets the system choose a free port, and the address is built from the port
        // actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // 41 pipe-separated fields, all set to an image address first. Then fields 0, 1, 2, 4 and
        // 40 are replaced, and field 1 comes back as APPUPDATENUM 5.
        String[] fields = new String[41];
        Arrays.fill(fields, address + "image.png"); // the icon and pictures: none served as images
        fields[0] = "MEMOUPDATE";
        fields[1] = "5";
        fields[2] = "New verses";
        fields[4] = "Read more";
        fields[40] = "38";
        byte[] page = ("<p>" + String.join("|", fields) + "</p>\n").getBytes(StandardCharsets.UTF_8);
        // Every path gets the same page, sent with its exact length.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        try {
            // Replaces the closed port set in offline with this server's page.
            prefs().edit().putString("UPDATEINFOURL", address + "updates.html").commit();
            CatMemoConfig_s_v3 screen = fromLauncher().get();
            // The fetch runs in the background and its result comes back through the main looper,
            // so the looper is run until the flag is written.
            idleUntil(() -> settings().contains("APPUPDATEFLAG"));

            assertTrue(settings().getBoolean("APPUPDATEFLAG", false));
            assertEquals(5, settings().getInt("APPUPDATENUM", 0));
            assertTrue(shown(screen.findViewById(R.id.notificationImageView)));

            click(screen, R.id.notificationImageView);
            Dialog notice = dialog();
            assertEquals("New verses", text(notice, R.id.notificationTitle));
            assertEquals("Read more", text(notice, R.id.notificationContent));
            // Opening the notice clears the flag and hides its icon.
            assertFalse(settings().getBoolean("APPUPDATEFLAG", true));
            assertFalse(shown(screen.findViewById(R.id.notificationImageView)));
        } finally {
            // Stopped in finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    private static void assertStoreShown(CatMemoConfig_s_v3 screen) {
        // The store is the PurchaseFragment under the tag "dialog", and the screen reports it as
        // added.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PurchaseFragment);
        assertTrue(screen.isFragmentAdded());
    }

    @Test
    public void theStoreShowsThePurchaseFragment() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        click(screen, R.id.storeImageView);
        assertStoreShown(screen);

        // The background picker's store icon opens this screen with EXTRA_PURCHASE.
        int id = placeWidget(4);
        Intent fromPicker = new Intent(app(), CatMemoConfig_s_v3.class).putExtra("EXTRA_PURCHASE", 1)
                .putExtra("EXTRA_APPWIDGET_ID", id).putExtra("EXTRA_APPWIDGET_SIZE", 4);
        assertStoreShown(start(fromPicker).get());
    }
}
