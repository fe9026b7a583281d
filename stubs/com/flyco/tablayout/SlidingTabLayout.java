// Stand-in for flyco's SlidingTabLayout (not served): one tab per page of the ViewPager, titled with
// the page's title; a tap selects that page, the selected tab is bold, and showDot puts a dot on a tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabs;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        tabs.removeAllViews();
        // A pager without an adapter throws a NullPointerException at the count below; flyco's
        // layout throws an IllegalStateException up front.
        PagerAdapter adapter = viewPager.getAdapter();
        int dotSize = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            tab.addView(title);
            MsgView dot = new MsgView(getContext(), null);
            dot.setVisibility(View.GONE);
            tab.addView(dot, new LinearLayout.LayoutParams(dotSize, dotSize));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = (TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(0);
            title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            title.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    /**
     * A position past the last tab gets null here and throws; flyco's layout moves it to the last
     * tab.
     */
    public void showDot(int position) {
        ((LinearLayout) tabs.getChildAt(position)).getChildAt(1).setVisibility(View.VISIBLE);
    }
}
