/*
 * Stores and checks in-app purchase flags for an ad-removal item and four tab items, keeping each
 * flag as an AES-encrypted marker string in the app's "PREF_SETTINGS" preferences. Each instance
 * is built for one owner screen, and that owner supplies the Context for preference access and
 * receives a UI callback when billing events arrive. The owner's listener handles billing events:
 * for each purchased item it encrypts a fixed marker with a fresh salt and IV and commits it under
 * that item's key. The status getters read those keys back, decrypt them and compare against the
 * same markers, so the marker texts and passphrase in both places must stay identical.
 */
package tc.engsoft.bibleproverbs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.callback.BillingManager.PurchaseListener;

import com.android.billingclient.api.Purchase;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class PurchaseManager{
    /**
     * Exactly one of these five owner fields is set, by whichever constructor was used; every
     * other owner field stays null for the life of the instance.
     */
    private CatMemoConfig_5x2_v3 fiveByTwoConfig;
    private CatMemoConfig_s_v3 smallConfig;
    private CatMemoConfig_v3 config;
    private HelpPage helpPage;
    private SlidingTabActivity slidingActivity;

    /**
     * One SecureRandom is shared by all instances and supplies every salt and IV produced by
     * encrypt.
     */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Only the listener matching the constructor used is created; the other four stay null, so
     * calling the wrong getter returns null.
     */
    private FiveByTwoPurchaseListener fiveByTwoListener;
    private SmallPurchaseListener smallListener;
    private ConfigPurchaseListener configListener;
    private HelpPurchaseListener helpListener;
    private SlidingPurchaseListener slidingListener;

    /**
     * Each constructor pairs one owner with its own listener type, and that listener later
     * dereferences this same owner field.
     */
    public PurchaseManager(CatMemoConfig_5x2_v3 dialogContext) {
        fiveByTwoListener = new FiveByTwoPurchaseListener();
        fiveByTwoConfig = dialogContext;
    }
    public PurchaseManager(CatMemoConfig_s_v3 dialogContext) {
        smallListener = new SmallPurchaseListener();
        smallConfig = dialogContext;
    }
    public PurchaseManager(CatMemoConfig_v3 dialogContext) {
        configListener = new ConfigPurchaseListener();
        config = dialogContext;
    }
    public PurchaseManager(HelpPage dialogContext) {
        helpListener = new HelpPurchaseListener();
        helpPage = dialogContext;
    }
    public PurchaseManager(SlidingTabActivity activity) {
        slidingListener = new SlidingPurchaseListener();
        slidingActivity = activity;
    }

    // Input format: base64(salt)]base64(iv)]base64(ciphertext)
    public static String decrypt(String in, String passphrase) {
        // Splitting on "]" is unambiguous because NO_WRAP Base64 output uses only letters, digits,
        // '+', '/' and '=', never ']'.
        String[] fields = in.split("]");
        // Only the three-part salt]iv]ciphertext layout is accepted here; any other field count is
        // rejected before any decoding work.
        if (fields.length != 3)
            throw new IllegalArgumentException("Invalid encypted text format");
        // The salt must be the same bytes used at encryption, or the derived key differs and
        // decryption fails or yields different text.
        byte[] salt = base64Decode(fields[0]);

        byte[] iv = base64Decode(fields[1]);
        byte[] ciphertext = base64Decode(fields[2]);
        // Key derivation runs on every call, so each decrypt pays the full PBKDF2 cost even when
        // the same stored value is read twice.
        SecretKey key = deriveKey(passphrase, salt);
        try {
            // The cipher settings must match encrypt exactly: AES in CBC mode with PKCS5 padding
            // and a 16-byte IV taken from the second field.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // If the padding check fails, for example with a different passphrase or a corrupted
            // value, doFinal throws and the error is rethrown unchecked below, so callers get a
            // RuntimeException.
            byte[] plaintext = cipher.doFinal(ciphertext);
            // Decoding as UTF-8 mirrors encrypt, which turns the input into UTF-8 bytes before
            // encrypting it.
            String plaintextStr = new String(plaintext, "UTF-8");
            return plaintextStr;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Derives a 256-bit AES key with PBKDF2-HMAC-SHA1 over 1000 iterations; the same passphrase
     * and salt always give the same 32 key bytes.
     */
    private static SecretKey deriveKey(String passphrase, byte[] salt) {
        try {
            // The 256 here is in bits, so getEncoded returns 32 bytes and the resulting key is
            // AES-256.
            KeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, 1000, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = factory.generateSecret(keySpec).getEncoded();
            // Wrapping the raw bytes with the "AES" algorithm name is what lets Cipher.init accept
            // this key for the AES transformation.
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Each call draws a new random salt and IV, so encrypting the same text twice gives different
     * output, and stored values must be checked by decrypting, not by string comparison.
     */
    public static String encrypt(String in, String passphrase) {
        // The salt is 32 random bytes, which Base64 turns into 44 characters in the first field.
        byte[] salt = randomKey();
        SecretKey key = deriveKey(passphrase, salt);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // For AES getBlockSize returns 16, so the IV is 16 bytes and takes 24 Base64
            // characters.
            byte[] iv = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 always adds padding: the 8-byte "pending!" grows to 16 bytes of ciphertext,
            // and the 16-byte premium marker grows to 32, giving 44+1+24+1+44 = 114 characters in
            // total.
            byte[] ciphertext = cipher.doFinal(in.getBytes("UTF-8"));
            if (salt != null)
                return String.format("%s%s%s%s%s",
                        base64Encode(salt), "]", base64Encode(iv), "]", base64Encode(ciphertext));
            return String.format("%s%s%s", base64Encode(iv), "]", base64Encode(ciphertext));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * NO_WRAP keeps decoding consistent with base64Encode; Android's Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    private static byte[] base64Decode(String in) {
        return Base64.decode(in, Base64.NO_WRAP);
    }
    /**
     * Fills a new array of the requested length from the shared SecureRandom.
     */
    private static byte[] randomBytes(int len) {
        byte[] buff = new byte[len];
        random.nextBytes(buff);
        return buff;
    }
    /**
     * Supplies the 32-byte salt used by encrypt.
     */
    private static byte[] randomKey() {
        return randomBytes(32);
    }
    /**
     * NO_WRAP leaves out line breaks, so each encoded field stays a single unbroken token between
     * the ']' separators.
     */
    private static String base64Encode(byte[] in) {
        return Base64.encodeToString(in, Base64.NO_WRAP);
    }

    /**
     * These getters hand out the listener created for this owner, typically so it can be
     * registered with the billing component.
     */
    public ConfigPurchaseListener getConfigListener() {
        return configListener;
    }
    public FiveByTwoPurchaseListener getFiveByTwoListener() { return fiveByTwoListener; }
    public HelpPurchaseListener getHelpListener() { return helpListener; }
    public SmallPurchaseListener getSmallListener() { return smallListener; }
    public SlidingPurchaseListener getSlidingListener() { return slidingListener; }

    // Status values: 0 = not purchased, 1 = purchased, 2 = pending
    public int getPremiumStatus() {
        // Picks the first non-null owner in a fixed order; since only one is ever set, this is
        // simply the owner given to the constructor, with helpPage as the fallback.
        Context context;
        if (fiveByTwoConfig != null) {
            context = fiveByTwoConfig;
        } else if (smallConfig != null) {
            context = smallConfig;
        } else if (config != null) {
            context = config;
        } else if (slidingActivity != null) {
            context = slidingActivity;
        } else {
            context = helpPage;
        }
        // Preferences looked up by name are shared across the whole app, so flags written by any
        // owner's listener are visible here whatever the owner.
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // A missing key reads as an empty string, which skips decryption and ends in status 0.
        String isPremiumStr = settings.getString("isPremiumPurchased", "");
        if(!isPremiumStr.equals("")) {
            // The decrypted text must match the marker written by the listeners exactly; with a
            // different marker the value falls through to the pending check and then to 0.
            if (PurchaseManager.decrypt(isPremiumStr, "thisispassword").equals("You are Premium!")) {
                // A confirmed purchase clears the separate pending key; commit writes
                // synchronously before the method returns.
                editor.putString("isPremiumPurchasedPending","");
                editor.commit();
                return 1;
            }
            // The value is decrypted a second time here rather than reusing the first result, so a
            // pending flag costs two key derivations.
            if (PurchaseManager.decrypt(isPremiumStr, "thisispassword").equals("pending!")) {
                // The pending key is rewritten with a new encryption of the same text, so its
                // stored string changes on every call that returns 2.
                editor.putString("isPremiumPurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                editor.commit();
                return 2;
            }
        }
        // Reached when the key is absent or decrypts to neither marker.
        return 0;
    }
    /**
     * Works the same way as getPremiumStatus, using the Tab1 key, the Tab1 marker and the Tab1
     * pending key; returns 0, 1 or 2 with the same meanings.
     */
    public int getTab1Status() {
        Context context;
        if (fiveByTwoConfig != null) {
            context = fiveByTwoConfig;
        } else if (smallConfig != null) {
            context = smallConfig;
        } else if (config != null) {
            context = config;
        } else if (slidingActivity != null) {
            context = slidingActivity;
        } else {
            context = helpPage;
        }
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String isTab1Str = settings.getString("isTab1Purchased", "");
        if(!isTab1Str.equals("")) {
            if (PurchaseManager.decrypt(isTab1Str, "thisispassword").equals("You are Tab1!")) {
                editor.putString("isTab1PurchasedPending","");
                editor.commit();
                return 1;
            }
            if (PurchaseManager.decrypt(isTab1Str, "thisispassword").equals("pending!")) {
                editor.putString("isTab1PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                editor.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Works the same way as getPremiumStatus for the Tab2 key, marker and pending key.
     */
    public int getTab2Status() {
        Context context;
        if (fiveByTwoConfig != null) {
            context = fiveByTwoConfig;
        } else if (smallConfig != null) {
            context = smallConfig;
        } else if (config != null) {
            context = config;
        } else if (slidingActivity != null) {
            context = slidingActivity;
        } else {
            context = helpPage;
        }
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String isTab2Str = settings.getString("isTab2Purchased", "");
        if(!isTab2Str.equals("")) {
            if (PurchaseManager.decrypt(isTab2Str, "thisispassword").equals("You are Tab2!")) {
                editor.putString("isTab2PurchasedPending","");
                editor.commit();
                return 1;
            }
            if (PurchaseManager.decrypt(isTab2Str, "thisispassword").equals("pending!")) {
                editor.putString("isTab2PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                editor.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Works the same way as getPremiumStatus for the Tab3 key, marker and pending key.
     */
    public int getTab3Status() {
        Context context;
        if (fiveByTwoConfig != null) {
            context = fiveByTwoConfig;
        } else if (smallConfig != null) {
            context = smallConfig;
        } else if (config != null) {
            context = config;
        } else if (slidingActivity != null) {
            context = slidingActivity;
        } else {
            context = helpPage;
        }
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String isTab3Str = settings.getString("isTab3Purchased", "");
        if(!isTab3Str.equals("")) {
            if (PurchaseManager.decrypt(isTab3Str, "thisispassword").equals("You are Tab3!")) {
                editor.putString("isTab3PurchasedPending","");
                editor.commit();
                return 1;
            }
            if (PurchaseManager.decrypt(isTab3Str, "thisispassword").equals("pending!")) {
                editor.putString("isTab3PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                editor.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Works the same way as getPremiumStatus for the Tab4 key, marker and pending key.
     */
    public int getTab4Status() {
        Context context;
        if (fiveByTwoConfig != null) {
            context = fiveByTwoConfig;
        } else if (smallConfig != null) {
            context = smallConfig;
        } else if (config != null) {
            context = config;
        } else if (slidingActivity != null) {
            context = slidingActivity;
        } else {
            context = helpPage;
        }
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String isTab4Str = settings.getString("isTab4Purchased", "");
        if(!isTab4Str.equals("")) {
            if (PurchaseManager.decrypt(isTab4Str, "thisispassword").equals("You are Tab4!")) {
                editor.putString("isTab4PurchasedPending","");
                editor.commit();
                return 1;
            }
            if (PurchaseManager.decrypt(isTab4Str, "thisispassword").equals("pending!")) {
                editor.putString("isTab4PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                editor.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * An inner class, so it reads the enclosing instance's fiveByTwoConfig; the private
     * constructor means only PurchaseManager creates it.
     */
    class FiveByTwoPurchaseListener implements PurchaseListener {

        private FiveByTwoPurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Uses the same preference file that the status getters read, so a flag committed here
            // shows up in their next call.
            SharedPreferences settings = fiveByTwoConfig.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // An empty list writes nothing but still reaches the refresh call after the loop.
            for (Purchase purchase : purchases) {
                // Only the first SKU of each purchase is checked; any SKU not listed here matches
                // no case and is ignored.
                switch (purchase.getSkus().get(0)) {
                    case "ads":
                        // Only the PURCHASED state writes a flag; other states leave any earlier
                        // stored value as it was, because nothing here ever clears a key.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // The marker must match the one getPremiumStatus compares against, or
                            // a real purchase would read back as status 0.
                            editor.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            // Committing inside the loop persists each flag on its own, so a
                            // failure on a later purchase does not undo earlier writes.
                            editor.commit();
                        }
                        break;
                    case "tab1":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab1Purchased", PurchaseManager.encrypt("You are Tab1!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab2":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab2Purchased", PurchaseManager.encrypt("You are Tab2!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab3":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab3Purchased", PurchaseManager.encrypt("You are Tab3!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab4":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab4Purchased", PurchaseManager.encrypt("You are Tab4!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                }
            }
            // Called once after every purchase in the list has been handled, so the owner sees all
            // newly committed flags at once.
            fiveByTwoConfig.refreshSettings();
        }

        @Override
        public void onBillingClientSetupFinished() {
            // Runs when billing setup completes, separately from any purchase update.
            fiveByTwoConfig.showAd();
        }
    }

    /**
     * Same per-SKU write logic as the other listeners, bound to smallConfig for both the
     * preference Context and the callbacks.
     */
    class SmallPurchaseListener implements PurchaseListener {

        private SmallPurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            SharedPreferences settings = smallConfig.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            for (Purchase purchase : purchases) {
                switch (purchase.getSkus().get(0)) {
                    case "ads":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab1":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab1Purchased", PurchaseManager.encrypt("You are Tab1!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab2":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab2Purchased", PurchaseManager.encrypt("You are Tab2!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab3":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab3Purchased", PurchaseManager.encrypt("You are Tab3!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab4":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab4Purchased", PurchaseManager.encrypt("You are Tab4!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                }
            }
            // The owner is told to refresh only after all flags are committed.
            smallConfig.refreshScreen();
        }

        @Override
        public void onBillingClientSetupFinished() {
            // Billing setup completion is passed to smallConfig through notifyDialogFragment.
            smallConfig.notifyDialogFragment();
        }
    }

    /**
     * Same per-SKU write logic, bound to config.
     */
    class ConfigPurchaseListener implements PurchaseListener {

        private ConfigPurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            SharedPreferences settings = config.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            for (Purchase purchase : purchases) {
                switch (purchase.getSkus().get(0)) {
                    case "ads":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab1":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab1Purchased", PurchaseManager.encrypt("You are Tab1!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab2":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab2Purchased", PurchaseManager.encrypt("You are Tab2!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab3":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab3Purchased", PurchaseManager.encrypt("You are Tab3!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab4":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab4Purchased", PurchaseManager.encrypt("You are Tab4!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                }
            }
            // Runs after the loop, so the owner sees every flag from this update at once.
            config.refreshSettings();
        }

        @Override
        public void onBillingClientSetupFinished() {
            // Billing setup completion is passed to config through showAd.
            config.showAd();
        }
    }

    /**
     * Same per-SKU write logic, bound to helpPage.
     */
    class HelpPurchaseListener implements PurchaseListener {

        private HelpPurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            SharedPreferences settings = helpPage.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            for (Purchase purchase : purchases) {
                switch (purchase.getSkus().get(0)) {
                    case "ads":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab1":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab1Purchased", PurchaseManager.encrypt("You are Tab1!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab2":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab2Purchased", PurchaseManager.encrypt("You are Tab2!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab3":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab3Purchased", PurchaseManager.encrypt("You are Tab3!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab4":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab4Purchased", PurchaseManager.encrypt("You are Tab4!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                }
            }
            // After all flags are committed, the owner is told through hideRewardDialog.
            helpPage.hideRewardDialog();
        }

        @Override
        public void onBillingClientSetupFinished() {
            // Billing setup completion is passed to helpPage through detachRewardDialog.
            helpPage.detachRewardDialog();
        }
    }

    /**
     * Same per-SKU write logic, bound to slidingActivity.
     */
    class SlidingPurchaseListener implements PurchaseListener {

        private SlidingPurchaseListener() {}

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            SharedPreferences settings = slidingActivity.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            for (Purchase purchase : purchases) {
                switch (purchase.getSkus().get(0)) {
                    case "ads":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab1":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab1Purchased", PurchaseManager.encrypt("You are Tab1!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab2":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab2Purchased", PurchaseManager.encrypt("You are Tab2!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab3":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab3Purchased", PurchaseManager.encrypt("You are Tab3!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                    case "tab4":
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            editor.putString("isTab4Purchased", PurchaseManager.encrypt("You are Tab4!", "thisispassword"));
                            editor.commit();
                        }
                        break;
                }
            }
            // After all flags are committed, the owner is told through hideDialogFragment.
            slidingActivity.hideDialogFragment();
        }

        @Override
        public void onBillingClientSetupFinished() {
            // Billing setup completion is passed to slidingActivity through dismissDialogFragment.
            slidingActivity.dismissDialogFragment();
        }
    }
}
