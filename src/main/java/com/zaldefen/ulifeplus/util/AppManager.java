package com.zaldefen.ulifeplus.util;

import android.app.Activity;

import java.util.Locale;
import java.util.Stack;

/**
 * Keeps the open screens. currentIndex is -1 until the splash screen sets it, so any other screen
 * opened in a fresh process (or after reset) goes back to the splash screen.
 */
public class AppManager {
    public static Stack<Activity> activityStack = new Stack<>();
    public static boolean isChinese;
    private static AppManager instance;

    public String lastTag;
    private int currentIndex = -1;

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Drops the state: the next getInstance has index -1 again.
     */
    public static synchronized void reset() {
        activityStack.clear();
        instance = null;
    }

    /**
     * Notes the language the app starts in.
     */
    public static void initLanguageFlag() {
        checkChinese();
        getInstance().lastTag = Locale.getDefault().getLanguage();
    }

    public static void checkChinese() {
        isChinese = "zh".equals(Locale.getDefault().getLanguage());
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void push(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new java.util.ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
