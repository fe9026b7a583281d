/*
 * Store row for a one-time "inapp" product that, when selected, opens a dialog for browsing 40
 * thumbnails from the "_s_tab3" drawables with a large preview of the chosen one. Button text and
 * color in the row follow billing.getStatus(), and the row icon is fixed to background28_s_tab3.
 * onSelected resolves the dialog's views by generated names into three parallel arrays, loads the
 * thumbnails with Glide, hides the spare slots and attaches the listeners. The set button calls
 * purchase, which stops on an owned item before StoreTab's purchase. The dialog and preview fields
 * are shared with those listeners and replaced on each selection.
 */
package app.store;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.callback.BillingHost;
import tc.engsoft.bibleproverbs.R;

public class BackgroundPickerTab3 extends StoreTab
{
    /**
     * Rebuilt on each onSelected; the listeners read it when clicked, so they affect the most
     * recent dialog.
     */
    android.app.Dialog dialog;
    ImageView previewview;
    ImageView setbtnview;
    ImageView negbtnview;


    /**
     * Source of resources, the package name for getIdentifier, and Glide's application context.
     */
    android.content.Context context;




    /**
     * Filled in onSelected so that slot n holds the view with id number n+1, for n from 0 to 104.
     */
    ImageView[] backgroundpic = new ImageView[105];
    ImageView[] backgroundpicborder = new ImageView[105];
    FrameLayout[] framelayoutscover = new FrameLayout[105];

    public BackgroundPickerTab3(BillingHost app, android.content.Context c)
    {
        super(app, c);
        context = c;
    }

    /**
     * Multiplies dp by densityDpi/160; 30 dp at 240 dpi gives a ratio of 1.5 and 45 px.
     */
    public static float dp2px(float dp, android.content.Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // ratio 基于可用的显示密度而变化。
        float ratio = dm.densityDpi / (float) android.util.DisplayMetrics.DENSITY_DEFAULT;
        float px = dp * ratio;
        return px;
    }


    @Override
    public String getType()
    {
        return "inapp";
    }

    @Override
    public void bindRow(SkuItem item, SkuViewHolder h)
    {
        // The parent binds first; the text, color and icon set afterwards take precedence.
        super.bindRow(item, h);
        int textId;

        // 1 = already owned, 2 = purchase pending
        if (billing.getStatus() == 1)
            textId = R.string.button_own;
        else if (billing.getStatus() == 2)
            textId = R.string.button_pending;
        else
            textId = R.string.button_buy;

        h.stateButton.setText(textId);

        // Owned or pending items get a gray button
        if (billing.getStatus() == 1 || billing.getStatus() == 2)
            h.stateButton.setBackgroundColor(Color.GRAY);
        else
            h.stateButton.setBackgroundColor(0xFF4285F4);

        h.iconView.setImageResource(R.drawable.background28_s_tab3);
    }

    /**
     * Only a getStatus value of 1 shows the already-purchased message; every other value, pending
     * included, continues to StoreTab.
     */
    @Override
    public void purchase(SkuItem item)
    {
        // Checks if the user already owns the item and shows the corresponding message
        if (item != null && billing.getStatus() == 1)
            showAlreadyPurchased();
        else
            super.purchase(item);
    }





    @Override
    public void onSelected(SkuItem item) {
        dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);

        previewview = (ImageView) dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        setbtnview = (ImageView) dialog.findViewById(R.id.btn_set_backgroundpic);
        negbtnview = (ImageView) dialog.findViewById(R.id.negativeButtonimageView);


        // This is the image slot 1 maps to, and slot 1 is the border shown first.
        previewview.setImageResource(context.getResources().getIdentifier("background1_tab3", "drawable", context.getPackageName()));
        // The lookups are by name for N from 1 to 105, so the layout must provide all three id
        // forms for each N.
        for (int i=1; i<106; i++) {
            backgroundpic[i-1] = (ImageView) dialog.findViewById(context.getResources().getIdentifier("background"+i+"imageView","id", context.getPackageName()));
            backgroundpicborder[i-1] = (ImageView) dialog.findViewById(context.getResources().getIdentifier("background"+i+"imageViewborder","id", context.getPackageName()));

            framelayoutscover[i-1] = dialog.findViewById(context.getResources().getIdentifier("background"+i+"framelayout", "id", context.getPackageName()));
        }

        // Slot i shows backgroundi_s_tab3 for i from 1 to 40, and slot 0 stays empty. The square
        // override is the view's max width passed through dp2px and rounded, with a center crop.
        for (int i=1; i<41; i++) {
            Glide.with(context.getApplicationContext())
                    .load(context.getResources().getIdentifier("background"+i+"_s_tab3", "drawable", context.getPackageName()))
                    .apply(new RequestOptions().override(java.lang.Math.round(dp2px(backgroundpic[i].getMaxWidth(),context.getApplicationContext())),java.lang.Math.round(dp2px(backgroundpic[i].getMaxWidth(),context.getApplicationContext()))).centerCrop())
                    .into(backgroundpic[i]);
        }
        // Only index 1 starts with a visible border. The loop after it hides indices 2 to 40.
        backgroundpicborder[0].setVisibility(View.INVISIBLE);
        backgroundpicborder[1].setVisibility(View.VISIBLE);
        for (int i=3; i<42; i++) {
            backgroundpicborder[i-1].setVisibility(View.INVISIBLE);
        }

        // Slots 41 to 104 are hidden and take no space. Slots 41 and 42 are then set INVISIBLE, so
        // they keep their space without showing.
        for (int i=41; i<105; i++) {
            backgroundpic[i].setVisibility(View.GONE);
            backgroundpicborder[i].setVisibility(View.GONE);

            framelayoutscover[i].setVisibility(View.GONE);
        }
        backgroundpic[41].setVisibility(View.INVISIBLE);
        backgroundpicborder[41].setVisibility(View.INVISIBLE);

        framelayoutscover[41].setVisibility(View.INVISIBLE);
        backgroundpic[42].setVisibility(View.INVISIBLE);
        backgroundpicborder[42].setVisibility(View.INVISIBLE);

        framelayoutscover[42].setVisibility(View.INVISIBLE);

        // Click listeners exist only for slots 1 to 40.
        for (int i=1; i<41; i++) {
            backgroundpic[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears borders 0 to 40 so that one border remains after the next step.
                    for (int i=0;i<41;i++){
                        backgroundpicborder[i].setVisibility(View.INVISIBLE);
                    }
                    // The clicked view's entry name with "border" appended, such as
                    // background7imageViewborder, locates its border.
                    dialog.findViewById(context.getResources().getIdentifier(context.getResources().getResourceEntryName(v.getId())+"border", "id", context.getPackageName())).setVisibility(View.VISIBLE);

                    // For background7imageView the two splits leave "7". Then 7 − 1 = 6 loads
                    // background6_tab3, the full-size image of the thumbnail in that slot.
                    String[] separatedrawablename1 = context.getResources().getResourceEntryName(v.getId()).split("imageView");
                    String[] separatedrawablename2 = separatedrawablename1[0].split("background");
                    previewview.setImageResource(context.getResources().getIdentifier("background"+Integer.toString((Integer.parseInt((separatedrawablename2[1])))-1)+"_tab3", "drawable", context.getPackageName()));


                }
            });
        }






        // Runs purchase with the row's item, so the ownership check applies, then dismisses the
        // dialog in every case.
        setbtnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(item);

                dialog.dismiss();
            }
        });
        // Closes the dialog without purchasing.
        negbtnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Sets the window to full width and content height before the dialog is displayed.
        dialog.getWindow().setLayout(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }
}
