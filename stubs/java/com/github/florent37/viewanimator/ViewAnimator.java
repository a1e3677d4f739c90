// Stand-in for the florent37 ViewAnimator library (not served by a registry): a small fluent
// builder over android.animation.ObjectAnimator with the members the app calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "translationY", values));
        return this;
    }

    public ViewAnimator duration(long millis) {
        this.duration = millis;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return this;
    }
}
