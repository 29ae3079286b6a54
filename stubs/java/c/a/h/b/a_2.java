// Stand-in for an obfuscated RxAndroid name (AndroidSchedulers): hands on to RxAndroid 2.
package c.a.h.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class a_2 {
    /** The main-thread scheduler. */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
