// Stand-in for androidx FragmentManager: wraps the framework's FragmentManager.
package b.j.d;

import android.app.FragmentManager;

public class q {

    public final FragmentManager a;

    public q(FragmentManager manager) {
        a = manager;
    }
}
