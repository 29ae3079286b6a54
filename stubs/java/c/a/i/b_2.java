// Stand-in for an obfuscated RxJava name (io.reactivex.disposables.Disposable).
package c.a.i;

public interface b_2 {
    void dispose();
}
