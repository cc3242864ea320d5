// Stand-in for the native library loader that libpag uses: a(name) loads that library.
package d.a.b;

public class b_2 {

    public static void a(String library) {
        System.loadLibrary(library);
    }
}
