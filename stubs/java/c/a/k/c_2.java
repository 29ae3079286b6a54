// Stand-in for an obfuscated RxJava name (io.reactivex.functions.Consumer).
package c.a.k;

import io.reactivex.functions.Consumer;

public interface c_2<T> extends Consumer<T> {
}
