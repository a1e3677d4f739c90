/*
 * Full-screen viewer that gets a list of image paths and a starting index from the intent and
 * shows them in a swipeable pager. The title always shows the current file's name. initData reads
 * the fields that handleIntent fills, so handleIntent must run first. Tapping the pager flips the
 * requested orientation, and onConfigurationChanged hides the toolbar in landscape and shows it in
 * portrait.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery.pic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.PicViewPager;
import com.livezon.anygate.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PicShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> imagePaths;
    private PicPagerAdapter adapter;
    private int selectedPosition;
    private PicViewPager viewPager;
    private TextView titleView;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    /**
     * Stays -1 until showImages runs; after that it follows the selected page.
     */
    private int currentPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_show;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The position defaults to 0, the first image, when the extra is missing.
        selectedPosition = getIntent().getIntExtra("EXTRA_SELECTED_POSITION", 0);
        imagePaths = getIntent().getStringArrayListExtra("EXTRA_SELECTED_LIST");
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager = (PicViewPager) findViewById(R.id.id_viewpager);
        titleView = (TextView) findViewById(R.id.text_title);
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        viewPager.addOnPageChangeListener(this);
        showImages(imagePaths, selectedPosition);
    }


    /**
     * Builds the adapter on the first call and swaps its paths on later calls. selectedPosition
     * must be a valid index into imagePaths because the title lookup uses it directly; for
     * example, three paths allow 0 to 2.
     */
    public void showImages(ArrayList<String> imagePaths, int selectedPosition) {
        if (adapter == null) {
            adapter = new PicPagerAdapter(this, imagePaths) {
            };
            viewPager.setAdapter(adapter);
        } else {
            adapter.setPaths(imagePaths);
            adapter.notifyDataSetChanged();
        }
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(selectedPosition, false);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current orientation, so each tap toggles between
                // portrait and landscape.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        currentPosition = selectedPosition;
        String path = imagePaths.get(selectedPosition);
        showTitle(path);
    }

    public void showTitle(String path) {
        File file = new File(path);
        titleView.setText(file.getName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            tool_bar.setVisibility(View.GONE);
        } else {
            tool_bar.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the title in step with swipes, since showImages sets it only for the starting
        // page.
        currentPosition = position;
        String path = imagePaths.get(position);
        showTitle(path);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
