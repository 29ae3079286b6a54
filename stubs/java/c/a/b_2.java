// Stand-in for an obfuscated RxJava name (io.reactivex.Observable): hands on to RxJava 2.
package c.a;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public class b_2<T> {
    private final Observable<T> observable;

    private b_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Observable.interval */
    public static b_2<Long> b(long initialDelay, long period, TimeUnit unit) {
        return new b_2<>(Observable.interval(initialDelay, period, unit));
    }

    /** observeOn */
    public b_2<T> d(Scheduler scheduler) {
        return new b_2<>(observable.observeOn(scheduler));
    }

    /** subscribe */
    public c.a.i.b_2 f(c.a.k.c_2<T> consumer) {
        return observable.subscribe(consumer)::dispose;
    }
}
