/*
 * Shows a dialog that lists in-app products fetched through the billing host, and stores their
 * localized texts and prices. refresh shows the wait screen and calls loadProducts. loadProducts
 * builds a fresh SkuAdapter and StoreAdapter and passes the store's inapp keys to loadSkus. The
 * asynchronous callback in loadSkus writes titles, descriptions and prices to the PREF_PREFS
 * preferences and records each SkuDetails in skuDetailsMap. It then fills and shows the list, or
 * shows an error text. The preferences, editors and views all come from onCreateView, so every
 * load path depends on that having run first.
 */
package app.purchase;

import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.store.SkuItem;
import app.store.StoreAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tc.engsoft.bibleproverbs.R;

/**
 * Lists the in-app products. The billing host and the view can arrive in either order, and
 * whichever comes second starts the first load (see setBillingManager and onCreateView).
 */
public class PurchaseFragment extends DialogFragment {
    /**
     * Holds the list last passed to loadSkus. It is assigned before the asynchronous callback
     * fills it, so it can still be empty when read.
     */
    List<SkuItem> items;
    private SkuAdapter adapter;
    private RecyclerView recyclerView;
    private View waitScreen;
    private TextView errorText;
    private BillingHost billingManager;
    /**
     * Both preference files and their editors are opened in onCreateView. Only appPrefs and
     * appPrefsEditor are read or written by the load callback.
     */
    private SharedPreferences settingsPrefs, appPrefs;
    SharedPreferences.Editor settingsEditor, appPrefsEditor;

    /**
     * Kept across refreshes and keyed by sku.getSku(). A later response overwrites entries with the
     * same key, and nothing here ever removes an entry.
     */
    private Map<String, SkuDetails> skuDetailsMap=new HashMap<>();
    /**
     * Asks the billing manager for details of the given keys of type skuType and handles the
     * answer in a callback. The item list is filled inside that callback, not before the call
     * returns, so a caller sees it empty right after calling. onLoadComplete, when not null, runs
     * after every response, whether it succeeded or not.
     */
    private void loadSkus(
            final List<SkuItem> item,
            List<String> skus,
            final String skuType,
            final Runnable onLoadComplete) {
        billingManager.getManager().querySkuDetails(
                skuType, skus, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(
                            BillingResult billingResult,
                            List<SkuDetails> skuDetailsList) {
                        // 0 is the billing library's OK code. Any other code skips straight to
                        // onLoadComplete, so the wait screen shown by refresh stays visible.
                        if (billingResult.getResponseCode() == 0) {
                            // An OK code with a null or empty list shows the error text instead of
                            // the list.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                // sku is reused for each entry. Only five keys get localized
                                // texts, but every returned entry is put into skuDetailsMap.
                                SkuDetails sku =null;
                                for(int i=0;i<skuDetailsList.size();i++)
                                {
                                    sku = skuDetailsList.get(i);
                                    // Localized title and description of each product, stored with its price
                                    if(sku.getSku().equals("ads")||sku.getSku().equals("tab1")||sku.getSku().equals("tab2")||sku.getSku().equals("tab3")||sku.getSku().equals("tab4")) {
                                        // This is the default title when no branch replaces it.
                                        // The ko branch for ads sets only des, so that title keeps
                                        // this value.
                                        String title="광고 제거";
                                        String des="";
                                        // The language is read from language_key in PREF_PREFS,
                                        // defaulting to en_kjv. zh, zh_CN, ja, ko and fr have
                                        // their own texts, and any other value, en_kjv included,
                                        // falls to the last branch.
                                        if (appPrefs.getString("language_key", "en_kjv").equals("zh")) {
                                            if (sku.getSku().equals("ads")) {
                                                title = "移除廣告";
                                                des = "移除所有廣告!";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "春季背景圖片套餐 (點擊查看)";
                                                des = "解鎖所有春季背景圖片！ (點擊查看)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "夏季背景圖片套餐 (點擊查看)";
                                                des = "解鎖所有夏季背景圖片！ (點擊查看)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "秋季背景圖片套餐 (點擊查看)";
                                                des = "解鎖所有秋季背景圖片！ (點擊查看)";
                                            } else {
                                                title = "冬季背景圖片套餐 (點擊查看)";
                                                des = "解鎖所有冬季背景圖片！ (點擊查看)";

                                            }
                                        } else if (appPrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                                            if (sku.getSku().equals("ads")) {
                                                title = "移除广告";
                                                des = "移除所有广告!";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "春季背景图片套餐 (点击查看)";
                                                des = "解锁所有春季背景图片！ (点击查看)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "夏季背景图片套餐 (点击查看)";
                                                des = "解锁所有夏季背景图片！ (点击查看)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "秋季背景图片套餐 (点击查看)";
                                                des = "解锁所有秋季背景图片！ (点击查看)";
                                            } else {
                                                title = "冬季背景图片套餐 (点击查看)";
                                                des = "解锁所有冬季背景图片！ (点击查看)";
                                            }
                                        } else if (appPrefs.getString("language_key", "en_kjv").equals("ja")) {
                                            if (sku.getSku().equals("ads")) {
                                                title = "広告を削除";
                                                des = "広告をすべて削除！";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "春パッケージ(詳細を見る)";
                                                des = "すべてのメモウィジェットの背景デザイン（春）のロックを解除する！(詳細を見る)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "夏パッケージ(詳細を見る)";
                                                des = "すべてのメモウィジェットの背景デザイン（夏）のロックを解除する！(詳細を見る)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "秋パッケージ(詳細を見る)";
                                                des = "すべてのメモウィジェットの背景デザイン（秋）のロックを解除する！(詳細を見る)";
                                            } else {
                                                title = "冬パッケージ(詳細を見る)";
                                                des = "すべてのメモウィジェットの背景デザイン（冬）のロックを解除する！(詳細を見る)";

                                            }
                                        } else if (appPrefs.getString("language_key", "en_kjv").equals("ko")) {
                                            if (sku.getSku().equals("ads")) {
                                                des = "광고 제거";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "배경 이미지(봄) 패키지(보려면 탭하세요)";
                                                des = "배경 이미지(봄) 전부 구매！(보려면 탭하세요)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "배경 이미지(여름) 패키지(보려면 탭하세요)";
                                                des = "배경 이미지(여름) 전부 구매！(보려면 탭하세요)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "배경 이미지(가을) 패키지(보려면 탭하세요)";
                                                des = "배경 이미지(가을) 전부 구매！(보려면 탭하세요)";
                                            } else {
                                                title = "배경 이미지(겨울) 패키지(보려면 탭하세요)";
                                                des = "배경 이미지(겨울) 전부 구매！(보려면 탭하세요)";

                                            }
                                        } else if (appPrefs.getString("language_key", "en_kjv").equals("fr")) {
                                            if (sku.getSku().equals("ads")) {
                                                title = "Supprimer la publicité";
                                                des = "Supprimer totalement les publicités";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "Package d'image de LE PRINTEMPS(Cliquez ici pour voir)";
                                                des = "Acheter des arrière-plans (LE PRINTEMPS)!(Cliquez ici pour voir)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "Package d'image de L’ÉTÉ(Cliquez ici pour voir)";
                                                des = "Acheter des arrière-plans (L’ÉTÉ)!(Cliquez ici pour voir)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "Package d'image de L’AUTOMNE(Cliquez ici pour voir)";
                                                des = "Acheter des arrière-plans (L’AUTOMNE)!(Cliquez ici pour voir)";
                                            } else {
                                                title = "Package d'image de L’HIVER(Cliquez ici pour voir)";
                                                des = "Acheter des arrière-plans (L’HIVER)!(Cliquez ici pour voir)";

                                            }
                                        } else {
                                            if (sku.getSku().equals("ads")) {
                                                title = "Remove Ads";
                                                des = "Remove all the ads in this app!";
                                            } else if (sku.getSku().equals("tab1")) {
                                                title = "Spring Images Package(Tap to view)";
                                                des = "Unlock all the Memo Backgrounds under Spring Category!(Tap to view)";
                                            } else if (sku.getSku().equals("tab2")) {
                                                title = "Summer Images Package(Tap to view)";
                                                des = "Unlock all the Memo Backgrounds under Summer Category!(Tap to view)";
                                            } else if (sku.getSku().equals("tab3")) {
                                                title = "Autumn Images Package(Tap to view)";
                                                des = "Unlock all the Memo Backgrounds under Autumn Category!(Tap to view)";
                                            } else {
                                                title = "Winter Images Package(Tap to view)";
                                                des = "Unlock all the Memo Backgrounds under Winter Category!(Tap to view)";

                                            }
                                        }

                                        // Stored under the key plus a suffix. For example, "tab1"
                                        // is written as "tab1title", "tab1description" and
                                        // "tab1price". The price is sku.getPrice() as returned.
                                        appPrefsEditor.putString(sku.getSku()+"title",title);
                                        appPrefsEditor.putString(sku.getSku()+"description",des);
                                        appPrefsEditor.putString(sku.getSku()+"price",sku.getPrice());
                                    }
                                    // commit writes synchronously on the callback's thread. It
                                    // runs once per returned entry, including entries that matched
                                    // none of the five keys and wrote nothing.
                                    appPrefsEditor.commit();

                                    // A later response overwrites the entry for the same key.
                                    // Entries from earlier loads stay available to the lookups
                                    // below.
                                    skuDetailsMap.put(sku.getSku(), sku);
                                }
                                // Exactly five items are added, always in this fixed order,
                                // whatever the response held. A key absent from this and every
                                // earlier response gives null details; for example, if only ads
                                // and tab1 came back, tab2 to tab4 get null.
                                item.add(new SkuItem(skuDetailsMap.get("ads"), 1, skuType));
                                item.add(new SkuItem(skuDetailsMap.get("tab1"), 1, skuType));
                                item.add(new SkuItem(skuDetailsMap.get("tab2"), 1, skuType));
                                item.add(new SkuItem(skuDetailsMap.get("tab3"), 1, skuType));
                                item.add(new SkuItem(skuDetailsMap.get("tab4"), 1, skuType));

                                if (item.size() == 0) {
                                    showError();
                                } else {

                                    // The adapter, gap decoration and layout manager are attached
                                    // only while the list has no adapter yet, so repeated loads do
                                    // not stack decorations.
                                    if (recyclerView.getAdapter() == null) {
                                        recyclerView.setAdapter(adapter);

                                        Resources res = requireContext().getResources();
                                        // getDimension returns pixels as a float, and the cast
                                        // truncates it; for example, 12.75 becomes 12.
                                        int gapHeader = (int) res.getDimension(R.dimen.header_gap);
                                        int gapBottom = (int) res.getDimension(R.dimen.row_gap);

                                        recyclerView.addItemDecoration(
                                                new GapItemDecoration(adapter, gapHeader, gapBottom));
                                        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

                                    }

                                    // updateData receives the list built during this call.
                                    // showLoading(false) then swaps the wait screen for the list.
                                    adapter.updateData(item);
                                    showLoading(false);

                                }
                            }else showError();
                        }

                        // This runs after both success and failure paths, and also when the
                        // response code was not OK.
                        if (onLoadComplete != null) {
                            onLoadComplete.run();
                        }
                    }
                });
    }
    /**
     * showError returns early when the activity is gone or finishing, because the views and
     * getString need an attached host.
     */
    private void showError() {
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }

        waitScreen.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);

        // The message is picked from the manager's response code. 0 means billing answered but no
        // products came back, 3 means billing is unavailable, and any other code gets the general
        // message.
        int responseCode = billingManager.getManager().getResponseCode();
        switch (responseCode) {
            case 0:
                errorText.setText(getString(R.string.error_no_skus));
                break;
            case 3:
                errorText.setText(getString(R.string.error_billing_unavailable));
                break;
            default:
                errorText.setText(getString(R.string.error_billing_default));
        }
    }

    /**
     * The wait screen is shown before loading starts, so the list stays hidden until a response
     * arrives. showLoading needs the views, so this only works after onCreateView.
     */
    private void refresh() {
        showLoading(true);
        loadProducts();
    }

    /**
     * loadProducts returns without loading when there is no activity or it is finishing, which
     * leaves the wait screen from refresh in place. Each call builds a new list, SkuAdapter and
     * StoreAdapter, so only skuDetailsMap carries data over from earlier loads.
     */
    private void loadProducts() {
        System.currentTimeMillis();

        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }

        final List<SkuItem> items = new ArrayList<>();

        adapter = new SkuAdapter();
        StoreAdapter loader = createSkuLoader(adapter, billingManager);
        // The adapter is linked to its loader before the query starts.
        adapter.setStoreAdapter(loader);

        // The keys come from the loader's tabs filtered to the inapp type. Passing null means no
        // follow-up runs after the response.
        loadSkus(items, loader.getTabs().keysByType("inapp"), "inapp", null);

        // The field receives the same list object that the callback fills later.
        this.items=items;


    }

    /**
     * The method is protected, so a subclass can supply a different StoreAdapter. requireContext
     * throws if the fragment is not attached.
     */
    protected StoreAdapter createSkuLoader(
            @NonNull SkuAdapter adapter,
            @NonNull BillingHost billingManager) {
        return new StoreAdapter(adapter, billingManager, requireContext());
    }

    /**
     * A non-null recyclerView means onCreateView has already run, so the load can start now.
     * Otherwise onCreateView starts it once the view exists.
     */
    public void setBillingManager(BillingHost billingManager) {
        this.billingManager = billingManager;
        if (recyclerView != null) {
            refresh();
        }
    }

    /**
     * Redraws the rows of the current adapter. It does nothing before the first load has created
     * one.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires onCreateView to have run first, because both views are assigned there.
     */
    public void showLoading(boolean isLoading) {
        recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        waitScreen.setVisibility(isLoading ? View.VISIBLE : View.GONE);

    }

    // Applies the dialog style that matches the selected app theme.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme indexes 1 to 8 each select a colored style. Every other value, 0 included, uses
        // RedTheme.
        final int theme;
        switch (ThemeManager.getThemeIndex()) {
            case 1:
                theme = R.style.PinkTheme;
                break;
            case 2:
                theme = R.style.DeeppurpleTheme;
                break;
            case 3:
                theme = R.style.IndigoTheme;
                break;
            case 4:
                theme = R.style.BlueTheme;
                break;
            case 5:
                theme = R.style.CyanTheme;
                break;
            case 6:
                theme = R.style.LimeTheme;
                break;
            case 7:
                theme = R.style.OrangeTheme;
                break;
            case 8:
                theme = R.style.BrownTheme;
                break;
            default:
                theme = R.style.RedTheme;
                break;
        }
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than in onCreateView.
        setStyle(STYLE_NORMAL, theme);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // The view is inflated with attachToRoot set to false, because the fragment manager
        // attaches it itself.
        View root = inflater.inflate(R.layout.acquire_fragment, container, false);

        // The editors are created here, before the load below can start, because the billing
        // callback writes through appPrefsEditor.
        settingsPrefs = requireContext().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();

        appPrefs = requireContext().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        appPrefsEditor = appPrefs.edit();

        errorText = root.findViewById(R.id.error_textview);

        recyclerView = root.findViewById(R.id.list);
        waitScreen = root.findViewById(R.id.screen_wait);

        // The load starts here only if setBillingManager already ran. The views it needs are
        // assigned just above.
        if (billingManager != null) {
            refresh();
        }

        Toolbar mToolbar = root.findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.arrow_back_white);
        // Tapping the back arrow closes the dialog.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mToolbar.setTitle(R.string.button_purchase);

        return root;
    }
}
