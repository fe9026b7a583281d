/*
 * Shows one store row whose purchase label and colour come from the billing host's code. When the
 * row is selected, it opens a dialog with background thumbnails and a large preview. onSelected
 * builds the dialog afresh and looks up thumbnail, border and frame views by generated resource
 * names into the three arrays. It then loads 40 thumbnails with Glide and wires clicks so the
 * clicked thumbnail's border is shown and the preview follows it. The dialog's set button goes
 * through purchase, which shows an already-purchased toast instead of buying when the billing code
 * is 1.
 */
package app.store;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.callback.BillingHost;
import tc.engsoft.bibleproverbs.R;

public class BackgroundTab extends StoreTab {

    /**
     * Kept for the dialog and for every resource-name lookup in onSelected.
     */
    Context context;

    Dialog dialog;
    ImageView previewImage;
    ImageView backgroundpic;
    ImageView negativeButton;
    /**
     * Arrays count from 0 while view names count from 1, so slot i holds the view named
     * background<i+1>…; onSelected refills them each time it runs.
     */
    ImageView[] previews = new ImageView[105];
    ImageView[] borders = new ImageView[105];
    FrameLayout[] frames = new FrameLayout[105];

    public BackgroundTab(BillingHost billing, Context context){
        super(billing,context);
        this.context = context;
    }

    /**
     * Scales dp by densityDpi / 160; for example at 480 dpi, 40 dp becomes 120 px.
     */
    public static float dpToPixels(float dp, Context context){
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public String getType(){
        return "inapp";
    }

    @Override
    public void bindRow(SkuItem item, SkuViewHolder holder){
        super.bindRow(item, holder);

        // The label depends only on billing.getCode(), not on the item: 1 gives own, 2 gives
        // pending, and any other value gives buy.
        int id;

        if (billing.getCode() == 1){
            id = R.string.button_own;
        } else if (billing.getCode() == 2){
            id = R.string.button_pending;
        } else {
            id = R.string.button_buy;
        }

        holder.stateButton.setText(id);
        // Owned and pending rows get a grey button and buyable rows a blue one.
        if(billing.getCode() == 1 || billing.getCode() == 2) {
            holder.stateButton.setBackgroundColor(0xFF888888);
        }else{
            holder.stateButton.setBackgroundColor(0xFF4285F4);
        }

        holder.iconView.setImageResource(R.drawable.background22_s_tab4);

    }

    @Override
    public void purchase(SkuItem item){
        // Only code 1 blocks buying; a null item or any other code, including pending 2, goes to
        // the base purchase.
        if (item == null || (billing.getCode() != 1)) {
            super.purchase(item);
        } else {
            showAlreadyPurchased();
        }
    }

    @Override
    public void onSelected(final SkuItem item){

        // A new dialog replaces the field on each call, and the listeners below read the field, so
        // they act on the latest dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.store_imagelist_background);

        previewImage = dialog.findViewById(R.id.backgroundpic_previewFrontimageView);
        backgroundpic = dialog.findViewById(R.id.btn_set_backgroundpic);
        negativeButton = dialog.findViewById(R.id.negativeButtonimageView);
        // Starts on background1_tab4, which matches the border made visible at index 1 (view
        // background2, whose click also shows image 1).
        previewImage.setImageResource(context.getResources().getIdentifier("background1_tab4", "drawable", context.getPackageName()));

        // Builds ids background1… through background105…, filling all 105 slots of each array.
        for (int tabnbr=1; tabnbr < 106; tabnbr++) {
            previews[tabnbr-1] = dialog.findViewById(context.getResources().getIdentifier("background" + tabnbr+ "imageView", "id", context.getPackageName()));
            borders[tabnbr-1] = dialog.findViewById(context.getResources().getIdentifier("background" + tabnbr + "imageViewborder", "id", context.getPackageName()));
            frames[tabnbr-1] = dialog.findViewById(context.getResources().getIdentifier("background" + tabnbr + "framelayout", "id", context.getPackageName()));
        }

        // Loads thumbnail N (1 to 40) into previews[N], which is view background<N+1>imageView, so
        // slot 0 gets no image; the requested size is square, taken from the view's max width
        // through dpToPixels.
        for (int tabnbr=1; tabnbr < 41; tabnbr++) {
            Glide.with(context.getApplicationContext())
                    .load(context.getResources().getIdentifier("background" + tabnbr + "_s_tab4", "drawable", context.getPackageName()))
                    .apply(new RequestOptions().override(Math.round(dpToPixels(previews[tabnbr].getMaxWidth(), context.getApplicationContext())), Math.round(dpToPixels(previews[tabnbr].getMaxWidth(), context.getApplicationContext()))).centerCrop()).into(previews[tabnbr]);
        }

        // Starting highlight is on slot 1, and slots 2 to 39 are cleared.
        borders[0].setVisibility(View.INVISIBLE);
        borders[1].setVisibility(View.VISIBLE);
        for (int tabnbr=3; tabnbr < 41; tabnbr++) {
            borders[tabnbr-1].setVisibility(View.INVISIBLE);
        }

        // Slots 41 to 104 are removed from layout, and then 41 and 42 are made invisible again so
        // they keep their space.
        for (int tabnbr=41; tabnbr < 105; tabnbr++) {
            previews[tabnbr].setVisibility(View.GONE);
            borders[tabnbr].setVisibility(View.GONE);
            frames[tabnbr].setVisibility(View.GONE);
        }

        previews[41].setVisibility(View.INVISIBLE);
        borders[41].setVisibility(View.INVISIBLE);
        frames[41].setVisibility(View.INVISIBLE);
        previews[42].setVisibility(View.INVISIBLE);
        borders[42].setVisibility(View.INVISIBLE);
        frames[42].setVisibility(View.INVISIBLE);

        // Listeners go on previews[1] to previews[40], the views that received thumbnails.
        for (int tabnbr=2; tabnbr<42; tabnbr++){
            previews[tabnbr-1].setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    // Hides borders 0 to 40 before the clicked view's border is shown.
                    for(int btnnbr = 0; btnnbr<41; btnnbr++){
                        borders[btnnbr].setVisibility(View.INVISIBLE);
                    }
                    // The border id is the clicked view's entry name plus "border", e.g.
                    // background7imageView becomes background7imageViewborder.
                    dialog.findViewById(context.getResources().getIdentifier(context.getResources().getResourceEntryName(v.getId()) + "border", "id", context.getPackageName())).setVisibility(View.VISIBLE);
                    // entry name is "background<N>imageView"; the preview shows "background<N-1>_tab4"
                    String[] tmpstr = context.getResources().getResourceEntryName(v.getId()).split("imageView");
                    tmpstr = tmpstr[0].split("background");
                    // For example, background7imageView splits down to "7", so the preview shows
                    // background6_tab4.
                    previewImage.setImageResource(context.getResources().getIdentifier("background" + Integer.toString(Integer.parseInt(tmpstr[1])-1) + "_tab4", "drawable", context.getPackageName()));
                }
            });
        }

        backgroundpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buys the item this dialog was opened for, whatever thumbnail is highlighted, and
                // then closes the dialog.
                BackgroundTab.this.purchase(item);
                dialog.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

}
