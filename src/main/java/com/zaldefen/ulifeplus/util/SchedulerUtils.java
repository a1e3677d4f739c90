package com.zaldefen.ulifeplus.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerUtils {

    /** Work on the io threads, results on the main thread. */
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer ioToMain = upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
}
