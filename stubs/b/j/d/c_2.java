// Stand-in for androidx DialogFragment: hands on to the framework's DialogFragment.
package b.j.d;

import android.app.Dialog;
import android.app.DialogFragment;

public class c_2 extends DialogFragment {

    /** Shows as a dialog. */
    public void a(boolean showsDialog) {
        setShowsDialog(showsDialog);
    }

    /** Style and theme. */
    public void a(int style, int theme) {
        setStyle(style, theme);
    }

    /** Dismiss. */
    public void b() {
        dismiss();
    }

    /** The dialog. */
    public Dialog c() {
        return getDialog();
    }

    public void show(q manager, String tag) {
        show(manager.a, tag);
    }
}
