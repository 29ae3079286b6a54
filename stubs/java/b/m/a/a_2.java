// Stand-in for an obfuscated permission-library name: the answer to a permission request.
package b.m.a;

public class a_2 {
    /** The permissions asked for. */
    public final String a;
    /** Whether all of them are granted. */
    public final boolean b;

    a_2(String a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
