/*
 * Shows the first-run guide as swipeable full-screen images with a dot indicator and a start
 * button that appears only on the last page. initData measures the screen and asks
 * UserGuidePresenter to build the pages, which come back through showPages. The start button calls
 * finishGuide, which records the version and opens login.
 */
package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppUtils;
import com.livezon.anygate.R;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class UserGuideActivity extends BaseActivity<UserGuidePresenter> implements GuideView {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.btn_start)
    Button mBtnStart;
    ImagePagerAdapter pagerAdapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The screen size lets the presenter load each image at exactly the display size.
        Point point = AppUtils.getScreenSize(this);

        presenter.loadGuideImages(point.x, point.y);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void showPages(List<ImageView> images) {
        pagerAdapter = new ImagePagerAdapter(images);
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager);
        // Registering the indicator's observer keeps the dots in step if the adapter's data
        // changes.
        pagerAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images the button appears on position 2, and swiping back hides it
                // again; the isShown checks skip changes that are already in effect.
                if (position == pagerAdapter.getCount() - 1) {
                    if (mBtnStart.isShown()) return;
                    mBtnStart.setVisibility(View.VISIBLE);
                } else if (mBtnStart.isShown()) {
                    // INVISIBLE rather than GONE keeps the button's layout space.
                    mBtnStart.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_start)
    public void onClick() {
        presenter.finishGuide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
    }
}
