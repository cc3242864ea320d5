/*
 * Base dialog fragment that inflates its layout, sizes its window, and survives recreation by
 * saving its settings in the instance-state bundle. It is shown through showSafely, which accepts
 * only a BaseActivity, or through showOnCurrentActivity, which uses the top of ActivityStack. Work
 * that needs a resumed fragment, such as dismissSafely, is queued in pendingActions and run in
 * FIFO order when onResume runs. Subclasses change its behaviour by overriding getDefaultLayoutId,
 * keepOpenOnClick and adjustWindowParams, and callers can attach several dismiss listeners, which
 * run after the platform's own onDismiss.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zennolix.cd.R;
import com.zennolix.cd.application.PowerfulcleanApplication;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ValidFragment")
public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    public int layoutResId;
    public ArrayList<String> items;
    public ArrayList<Integer> selectedIds;
    public ArrayList<Integer> itemIds;
    public boolean closeButtonVisible = false;
    public int leftButtonId = 0;
    public int rightButtonId = 0;
    public int backgroundResId = 0;
    public int buttonResId = 0;
    public List<Button> buttons;
    public LinkedList<Runnable> pendingActions = new LinkedList<>();

    public List<DialogInterface.OnDismissListener> dismissListeners;

    /**
     * Reads the width of the default display through the application-wide instance rather than
     * through the hosting activity, so it works while the fragment is detached.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) PowerfulcleanApplication.instance.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public BaseDialogFragment() {
        this(0);
    }

    /**
     * A layoutResId of 0 means the layout comes from getDefaultLayoutId; see initStyle.
     */
    public BaseDialogFragment(int layoutResId) {
        initStyle(layoutResId, R.style.Theme_Goodsleep_Dialog);
    }

    public void adjustWindowParams(WindowManager.LayoutParams lp) {
    }

    /**
     * With no tracked activity, getTopActivity returns null, which showSafely rejects, so the call
     * returns false.
     */
    public boolean showOnCurrentActivity() {
        return showSafely(ActivityStack.instance.getTopActivity(), "");
    }

    public boolean showSafely(Activity act, String tag) {
        // Only the app's own activities can show it; any other activity, or null, returns false.
        if (act instanceof BaseActivity) {
            FragmentManager fragmentManager = act.getFragmentManager();
            try {
                // Skips showing when the fragment is already visible; exceptions from show, for
                // example after the activity has saved its state, are swallowed and end in false.
                if (!isVisible()) {
                    show(fragmentManager, tag);
                    return true;
                }
            } catch (Exception exception) {
            }
        }
        return false;
    }

    /**
     * The base getDefaultLayoutId returns 0, so a subclass built with layout 0 must override it,
     * or onCreateView will try to inflate resource 0.
     */
    public void initStyle(int layoutResId, int theme) {
        if (layoutResId == 0) {
            layoutResId = getDefaultLayoutId();
        }
        this.layoutResId = layoutResId;
        setShowsDialog(true);
        setStyle(STYLE_NORMAL, theme);
    }

    public int getDefaultLayoutId() {
        return 0;
    }

    public boolean keepOpenOnClick() {
        return false;
    }

    /**
     * Goes through runWhenResumed so dismiss is never called while the fragment is paused; the
     * checks at run time skip fragments already detached, being removed, or without a manager.
     */
    public void dismissSafely() {
        runWhenResumed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (BaseDialogFragment.this.isDetached() || BaseDialogFragment.this.isRemoving() || BaseDialogFragment.this.getFragmentManager() == null) {
                    return;
                }
                BaseDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only Button views close the dialog, and only after the buttons list has been set; clicks
        // on other views are ignored here.
        if (v instanceof Button && buttons != null) {
            if (keepOpenOnClick()) {
                return;
            }
            dismiss();
        }
    }

    @Override // android.app.DialogFragment
    public void onCancel(DialogInterface dialog) {
    }

    @Override // android.app.DialogFragment
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With no listener ever added the list is null, and only the platform's dismissal runs.
        if (dismissListeners == null) {
            return;
        }
        for (DialogInterface.OnDismissListener listener : dismissListeners) {
            listener.onDismiss(dialog);
        }
    }

    public void addOnDismissListener(DialogInterface.OnDismissListener l) {
        // The list is created even when l is null, but a null listener is never added, so the loop
        // in onDismiss never meets null.
        if (dismissListeners == null) {
            dismissListeners = new ArrayList<>();
        }
        if (l != null) {
            dismissListeners.add(l);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match the reads in onCreate; items, selectedIds and itemIds may be null, and a
        // null list comes back as null.
        outState.putInt("resid", layoutResId);
        outState.putBoolean("closebtn", closeButtonVisible);
        outState.putInt("leftbtnid", leftButtonId);
        outState.putInt("rightbtnid", rightButtonId);
        outState.putInt("bgid", backgroundResId);
        outState.putInt("btnid", buttonResId);
        outState.putStringArrayList("list", items);
        outState.putIntegerArrayList("hehe", selectedIds);
        outState.putIntegerArrayList("ids", itemIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A stored layout id of 0 keeps the id set by the constructor instead of overwriting
            // it.
            int layoutId = savedInstanceState.getInt("resid");
            if (layoutId != 0) {
                layoutResId = layoutId;
            }
            closeButtonVisible = savedInstanceState.getBoolean("closebtn");
            leftButtonId = savedInstanceState.getInt("leftbtnid");
            rightButtonId = savedInstanceState.getInt("rightbtnid");
            backgroundResId = savedInstanceState.getInt("bgid");
            buttonResId = savedInstanceState.getInt("btnid");
            items = savedInstanceState.getStringArrayList("list");
            selectedIds = savedInstanceState.getIntegerArrayList("hehe");
            itemIds = savedInstanceState.getIntegerArrayList("ids");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued actions run in the order they were added, and each is removed before it runs, so
        // none runs twice.
        while (true) {
            Runnable action = pendingActions.poll();
            if (action != null) {
                action.run();
            } else {
                return;
            }
        }
    }

    /**
     * When the fragment is not resumed the action waits; if onResume never comes again, it never
     * runs.
     */
    public void runWhenResumed(Runnable action) {
        if (isResumed()) {
            action.run();
        } else {
            pendingActions.add(action);
        }
    }

    @Override // android.app.DialogFragment
    public void onStart() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The display metrics are read here but not used afterwards; getActivity() must be
            // non-null, which holds while the dialog is starting.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            // adjustWindowParams may change these before they are applied.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            adjustWindowParams(lp);
            window.setAttributes(lp);
        }
        super.onStart();
    }

}
