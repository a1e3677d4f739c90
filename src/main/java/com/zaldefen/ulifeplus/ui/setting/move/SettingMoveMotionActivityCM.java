/*
 * Variant of the motion settings screen that also shows a description with an inline image. It
 * runs the parent setup first, then makes the description view visible and fills it with HTML
 * built from a string resource plus one img tag.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.livezon.anygate.R;

public class SettingMoveMotionActivityCM extends SettingMoveMotionActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTvMoveDescription.setVisibility(View.VISIBLE);
        String resourceText = this.getResources().getString(R.string.move_description);
        // The img src carries a drawable resource id as decimal text, which the ImageGetter below
        // parses back into an id.
        resourceText += "<img src='2131231480'>";
        mTvMoveDescription.setText(Html.fromHtml(resourceText, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable drawable = ContextCompat.getDrawable(SettingMoveMotionActivityCM.this, id);//获得图片
                // Scales the drawable to two thirds of its size with integer division; for
                // example, 90 by 60 pixels becomes 60 by 40.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                return drawable;
            }
        }, null));
    }
}
