/*
 * Keeps a Play Billing client for one Activity and turns in-app purchase results into encrypted
 * markers stored in the private PREF_SETTINGS preferences, with a purchased key and a pending key
 * per product. The constructor connects and then queries owned purchases. Every later call that
 * needs the service goes through runWhenConnected, which reconnects when the connected flag is
 * false. Purchases arrive on two paths: onPurchasesUpdated sends each one to handlePurchase and
 * then notifies the listener, while queryPurchases gives the whole owned list to
 * processOwnedPurchases, which first blanks every purchased key. Stored values come from the
 * static encrypt and decrypt pair.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Registered as the client's PurchasesUpdatedListener in the constructor, so results of a launched
 * purchase flow come back to onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    private BillingClient billingClient;
    /**
     * One SecureRandom shared by every instance supplies the salt and IV bytes for each encrypt
     * call.
     */
    private static final SecureRandom random = new SecureRandom();
    /**
     * Verified purchases collected by handlePurchase and passed to the listener after each update;
     * processOwnedPurchases empties it.
     */
    private final List<Purchase> purchases = new ArrayList<>();;
    /**
     * Holds -1 until the first setup attempt finishes, then the response code of the latest
     * attempt.
     */
    private int responseCode = -1;
    /**
     * Set true on a successful setup and false on a reported disconnect; runWhenConnected reads it
     * to decide whether to reconnect before running work.
     */
    private boolean connected;
    private final PurchaseListener listener;
    public Context getContext() { return activity; }
    /**
     * Shared callback for every acknowledgePurchase call made by this class.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        }
    };

    /**
     * Callbacks to the owner. Setup-finished is called only if the connection started by the
     * constructor succeeds, and the purchase update receives this object's list of verified
     * purchases.
     */
    public interface PurchaseListener {
        void onPurchasesUpdated(List<Purchase> purchases);
        void onBillingClientSetupFinished();
    }

    /**
     * Builds the client with pending purchases enabled and this object as its purchase listener,
     * then connects at once. Setup completion and the first purchase query both happen later in
     * callbacks, after the constructor has returned.
     */
    public BillingManager(Activity activity, PurchaseListener purchaseListener) {
        this.activity = activity;
        this.listener = purchaseListener;
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        startConnection(new Runnable() {
            @Override
            public void run() {
                listener.onBillingClientSetupFinished();
                // connected is already true when this runs, so queryPurchases runs its query
                // directly instead of opening a second connection.
                queryPurchases();
            }
        });

    }

    /**
     * Reverses encrypt: re-derives the AES key from the password and the stored salt, then
     * decrypts with the stored IV into UTF-8 text. A string that does not split into three parts
     * throws IllegalArgumentException; a wrong password or altered bytes usually fail the padding
     * check in doFinal and come out as a RuntimeException.
     */
    public static String decrypt (String input, String password) {
        // expected format: salt]iv]ciphertext, each part Base64 encoded
        String[] fragments = input.split("]");
        // Base64 output never contains ']', so a string built by encrypt always splits into
        // exactly three parts.
        if (fragments.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }

        byte[] salt = decodeBase64(fragments[0]);
        byte[] iv = decodeBase64(fragments[1]);
        byte[] cipherBytes = decodeBase64(fragments[2]);
        // The key must come from the same salt and the same derivation settings that encrypt used,
        // or decryption fails.
        SecretKey key = deriveKey(password, salt);

        try {
            // Same transformation as encrypt; the IV from the second part must be exactly one
            // 16-byte AES block.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] plainBytes = cipher.doFinal(cipherBytes);
            return new String(plainBytes, "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 for 1000 iterations to a 256-bit output and wraps those 32 bytes
     * as an AES key, so both encrypt and decrypt use AES-256. Changing the iteration count, the
     * length or the algorithm makes every stored value undecryptable.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        try {
            PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray(), salt, 1000, 256);
            byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call draws a fresh salt and IV, so encrypting the same text twice gives different
     * strings. Example: an 8-byte UTF-8 text pads to 16 ciphertext bytes, so the result is 44
     * Base64 characters of salt, 24 of IV and 24 of ciphertext, joined by ']' into 94 characters,
     * the form decrypt parses.
     */
    public static String encrypt (String plaintext, String password) {
        byte[] saltBytes = generateSalt();

        SecretKey key = deriveKey(password, saltBytes);

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // For AES the block size is 16, so the IV is 16 random bytes.
            byte[] ivBytes = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
            byte[] utf8EncodedplainTextBytes = plaintext.getBytes("UTF-8");
            byte[] cipherBytes = cipher.doFinal(utf8EncodedplainTextBytes);

            if (saltBytes != null) {
                return String.format("%s%s%s%s%s", encodeBase64(saltBytes),"]",encodeBase64(ivBytes),"]", encodeBase64(cipherBytes));
            }
            else {
                return String.format("%s%s%s", encodeBase64(ivBytes),"]", encodeBase64(cipherBytes));
            }
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the task at once if a setup succeeded and no disconnect has been reported since.
     * Otherwise it starts a new connection and runs the task from that connection's setup
     * callback, and the task runs only if that setup returns OK.
     */
    private void runWhenConnected(Runnable executeOnSuccess) {
        if (connected) {
            executeOnSuccess.run();
        } else {
            startConnection(executeOnSuccess);
        }
    }

    /**
     * Uses NO_WRAP to mirror encodeBase64.
     */
    private static byte[] decodeBase64(String s) {
        return Base64.decode(s, Base64.NO_WRAP);
    }

    /**
     * Fills n bytes from the shared SecureRandom; encrypt calls it with the cipher block size to
     * build the IV.
     */
    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /**
     * A new 32-byte random salt for each encryption, written out as the first part of the result.
     */
    private static byte[] generateSalt(){
        byte[] randBuf = new byte[32];
        random.nextBytes(randBuf);

        return randBuf;
    }
    /**
     * Handles one purchase delivered by onPurchasesUpdated. After the signature check it keeps the
     * purchase, then works on the item named by its first product id. A first pass sets that
     * item's purchased key from its pending key, and a second pass chosen by purchase state may
     * overwrite it. An id other than the five listed reaches neither pass and only lands in the
     * list.
     */
    private void handlePurchase(Purchase purchase) {
        // A purchase that fails verification is not added to the list, writes nothing to
        // preferences and is not acknowledged here.
        if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
            return;
        }
        // Added before the product checks, so any verified purchase reaches the listener's list,
        // even one with an unknown id.
        purchases.add(purchase);
        SharedPreferences settings = getContext().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Only the first product id is examined; each of the five blocks that follow repeats this
        // pattern for its own pair of keys.
        if (purchase.getSkus().get(0).equals("ads")) {
            String temp = settings.getString("isPremiumPurchasedPending","");
            // When a pending marker is stored and decrypts to the pending text, the purchased key
            // gets a fresh pending marker; any other decrypted text leaves the purchased key as it
            // was. When the pending key is absent or blank, the purchased key is blanked. A stored
            // value that is not in three-part form makes decrypt throw out of this method.
            if (!temp.equals("")) {
                String temp1 = decrypt(temp, "thisispassword");
                if (temp1.equals("pending!")) {
                    editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                }
            }
            else {
                editor.putString("isPremiumPurchased", "");
            }
            // The one editor is reused for every block, and each commit writes whatever has been
            // put so far.
            editor.commit();
        }
        if (purchase.getSkus().get(0).equals("tab1")) {
            String temp = settings.getString("isTab1PurchasedPending","");
            if (!temp.equals("")) {
                String temp1 = decrypt(temp, "thisispassword");
                if (temp1.equals("pending!")) {
                    editor.putString("isTab1Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else {
                editor.putString("isTab1Purchased", "");
            }
            editor.commit();
        }
        if (purchase.getSkus().get(0).equals("tab2")) {
            String temp = settings.getString("isTab2PurchasedPending","");
            if (!temp.equals("")) {
                String temp1 = decrypt(temp, "thisispassword");
                if (temp1.equals("pending!")) {
                    editor.putString("isTab2Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else {
                editor.putString("isTab2Purchased", "");
            }
            editor.commit();
        }
        if (purchase.getSkus().get(0).equals("tab3")) {
            String temp = settings.getString("isTab3PurchasedPending","");
            if (!temp.equals("")) {
                String temp1 = decrypt(temp, "thisispassword");
                if (temp1.equals("pending!")) {
                    editor.putString("isTab3Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else {
                editor.putString("isTab3Purchased", "");
            }
            editor.commit();
        }
        if (purchase.getSkus().get(0).equals("tab4")) {
            String temp = settings.getString("isTab4PurchasedPending","");
            if (!temp.equals("")) {
                String temp1 = decrypt(temp, "thisispassword");
                if (temp1.equals("pending!")) {
                    editor.putString("isTab4Purchased", encrypt("pending!", "thisispassword"));
                }
            }
            else {
                editor.putString("isTab4Purchased", "");
            }
            editor.commit();
        }


        // Second pass; its writes replace the first pass's value for the same key. Example: a tab2
        // purchase first arrives PENDING, so both tab2 keys get pending markers. When it arrives
        // again as PURCHASED, the first pass sees the pending marker and writes a pending value,
        // then this pass replaces it with the Tab2 marker and blanks the pending key. A state that
        // is neither PURCHASED nor PENDING keeps only the first pass's result.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if(purchase.getSkus().get(0).equals("ads")) {
                editor.putString("isPremiumPurchased", encrypt("You are Premium!", "thisispassword"));
                editor.putString("isPremiumPurchasedPending", "");
                editor.commit();
                // Acknowledgement is requested only for purchases not yet acknowledged. The
                // request runs asynchronously, and the marker has already been committed before it
                // is sent.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
            if(purchase.getSkus().get(0).equals("tab1")) {
                editor.putString("isTab1Purchased", encrypt("You are Tab1!", "thisispassword"));
                editor.putString("isTab1PurchasedPending", "");
                editor.commit();
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
            if(purchase.getSkus().get(0).equals("tab2")) {
                editor.putString("isTab2Purchased", encrypt("You are Tab2!", "thisispassword"));
                editor.putString("isTab2PurchasedPending", "");
                editor.commit();
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
            if(purchase.getSkus().get(0).equals("tab3")) {
                editor.putString("isTab3Purchased", encrypt("You are Tab3!", "thisispassword"));
                editor.putString("isTab3PurchasedPending", "");
                editor.commit();
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
            if(purchase.getSkus().get(0).equals("tab4")) {
                editor.putString("isTab4Purchased", encrypt("You are Tab4!", "thisispassword"));
                editor.putString("isTab4PurchasedPending", "");
                editor.commit();
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                }
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Mark both the item and its pending flag as pending.
            if(purchase.getSkus().get(0).equals("ads")) {
                // PENDING writes the pending marker to both keys; the pending key is what a later
                // call's first pass reads to tell that the item is still pending.
                editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                editor.putString("isPremiumPurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if(purchase.getSkus().get(0).equals("tab1")) {
                editor.putString("isTab1Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab1PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if(purchase.getSkus().get(0).equals("tab2")) {
                editor.putString("isTab2Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab2PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if(purchase.getSkus().get(0).equals("tab3")) {
                editor.putString("isTab3Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab3PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }
            if(purchase.getSkus().get(0).equals("tab4")) {
                editor.putString("isTab4Purchased", encrypt("pending!", "thisispassword"));
                editor.putString("isTab4PurchasedPending", encrypt("pending!", "thisispassword"));
                editor.commit();
            }

        }
    }

    /**
     * Rebuilds stored state from the full owned list returned by queryPurchases. All five
     * purchased keys are blanked and committed first, so an item that is no longer owned ends up
     * blank. Each verified purchase then rewrites its own key by state. Pending keys keep their
     * earlier values unless a PENDING purchase rewrites them.
     */
    private void processOwnedPurchases(List<Purchase> purchases) {
        SharedPreferences settings = getContext().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Because this reset is committed before the loop, an empty list leaves all five items
        // blank.
        editor.putString("isPremiumPurchased", "");
        editor.putString("isTab1Purchased", "");
        editor.putString("isTab2Purchased", "");
        editor.putString("isTab3Purchased", "");
        editor.putString("isTab4Purchased", "");
        editor.commit();
        for (Purchase purchase : purchases) {
            // Unverified purchases are skipped, so their item stays blank after the reset.
            if (!verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
                continue;
            }
            // Dispatches on the first product id only; an id outside the five cases matches
            // nothing and changes nothing.
            switch (purchase.getSkus().get(0)) {
                case "ads":
                    // Unlike handlePurchase, PURCHASED here does not blank the item's pending key.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        editor.putString("isPremiumPurchased", encrypt("You are Premium!", "thisispassword"));
                        editor.commit();
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        }
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        // PENDING writes both keys, so a later handlePurchase call for this item
                        // finds the pending marker in its first pass.
                        editor.putString("isPremiumPurchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isPremiumPurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                        break;
                case "tab1":
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        editor.putString("isTab1Purchased", encrypt("You are Tab1!", "thisispassword"));
                        editor.commit();
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        }
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        editor.putString("isTab1Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab1PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab2":
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        editor.putString("isTab2Purchased", encrypt("You are Tab2!", "thisispassword"));
                        editor.commit();
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        }
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        editor.putString("isTab2Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab2PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab3":
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        editor.putString("isTab3Purchased", encrypt("You are Tab3!", "thisispassword"));
                        editor.commit();
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        }
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        editor.putString("isTab3Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab3PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
                case "tab4":
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        editor.putString("isTab4Purchased", encrypt("You are Tab4!", "thisispassword"));
                        editor.commit();
                        if (!purchase.isAcknowledged()) {
                            AcknowledgePurchaseParams acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                        }
                    }
                    else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        editor.putString("isTab4Purchased", encrypt("pending!", "thisispassword"));
                        editor.putString("isTab4PurchasedPending", encrypt("pending!", "thisispassword"));
                        editor.commit();
                    }
                    break;
            }
        }
        // Empties the list that handlePurchase fills. Purchases from this query are never added to
        // it, so the next listener update carries only purchases handled after this point.
        this.purchases.clear();
    }

    /**
     * NO_WRAP keeps each part free of line breaks, so the ']'-joined string stays one line and
     * splits cleanly.
     */
    private static String encodeBase64(byte[] bs) {
        return Base64.encodeToString(bs, Base64.NO_WRAP);
    }

    /**
     * Checks the purchase JSON against its signature with the embedded Base64 RSA key. A key that
     * fails to parse raises IOException, which is mapped to false, so the purchase is ignored
     * instead of the exception reaching the caller.
     */
    private boolean verifySignature(String purchaseData, String signature) {
        try {
            return PurchaseVerifier.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchaseData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns -1 until a setup attempt finishes, then that attempt's code, whether OK or not.
     */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only an OK result with a non-null list is handled; cancellations and errors change no
        // stored state and do not notify the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
            // The listener gets this object's own list of verified purchases, not the list from
            // this callback, so it also holds purchases from earlier updates since the last
            // owned-purchase query, and it can be empty.
            listener.onPurchasesUpdated(this.purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // nothing to do when the user cancels the purchase flow
        } else {
            // other response codes are ignored
        }
    }

    /**
     * Closes and nulls the client only when it reports ready. Once the client is null, this
     * manager must not be used again, because the other methods call billingClient without a null
     * check.
     */
    public void endConnection() {
        if (billingClient != null) {
            if (billingClient.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        }
    }

    /**
     * Launches the Play purchase screen on the stored activity once connected, building the flow
     * parameters from the SKU details alone. The outcome arrives later in onPurchasesUpdated, not
     * as a return value.
     */
    public void launchPurchaseFlow(final SkuDetails details, final ArrayList<String> oldSkus, final String accountId) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
                billingClient.launchBillingFlow(activity, purchaseParams);
            }
        });
    }

    /**
     * Starts a purchase with no earlier SKUs.
     */
    public void purchaseItem(SkuDetails itemInfo, final String accountId) {
        launchPurchaseFlow(itemInfo, null, accountId);
    }

    /**
     * Once connected, asks for owned in-app purchases; only an OK result with a non-null list
     * reaches processOwnedPurchases, and any other result leaves preferences untouched.
     */
    public void queryPurchases() {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                final long time = System.currentTimeMillis();
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchasesList) {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            if (purchasesList != null) {
                                processOwnedPurchases(purchasesList);
                            }
                        }
                    }
                });
            }
        });

    }
    /**
     * Once connected, fetches details for the given product ids and type and passes the result,
     * error results included, straight to the caller's listener. If the connection setup fails,
     * that listener is never called.
     */
    public void querySkuDetails(final String skuType, final List<String> productList, final SkuDetailsResponseListener skuListener) {
        runWhenConnected(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(productList).setType(skuType);
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                        skuListener.onSkuDetailsResponse(billingResult, skuDetails);
                    }
                });
            }
        });

    }


    /**
     * Starts an asynchronous connection. On an OK setup, connected is set before the task runs, so
     * runWhenConnected calls made inside the task run directly. A null task is accepted.
     */
    public void startConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // After this, the next runWhenConnected call reconnects instead of using the
                // client directly.
                connected = false;
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                // Set after the task has run, so a getResponseCode call made inside the task still
                // returns the previous attempt's code.
                responseCode = billingResult.getResponseCode();
            }
        });
    }
}
