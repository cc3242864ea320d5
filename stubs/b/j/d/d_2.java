// Stand-in for androidx FragmentActivity: d() is its fragment manager, here the framework's own.
package b.j.d;

import android.app.Activity;

public class d_2 extends Activity {

    public q d() {
        return new q(getFragmentManager());
    }
}
