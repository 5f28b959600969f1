/*
 * Exit confirmation dialog with yes and no buttons. Each construction reads a stored boolean and
 * writes back its negation, so the value alternates between successive dialogs. The value read is
 * passed to the exit listener when yes is pressed. Either button dismisses the dialog.
 */
package com.my.staticadd.introduction;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

public class ExitDialog extends Dialog implements android.view.View.OnClickListener {
    private IOnExitListner onExitListner;
    private boolean state=false;
    private View v=null;
    public ExitDialog(Activity context) {
        super(context, R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.dialog_exit);

        v=getWindow().getDecorView();
        // A transparent decor background lets only the layout's own background show.
        v.setBackgroundResource(android.R.color.transparent);

        state=PreferenceManager.getDefaultSharedPreferences(context).getBoolean("exitState", false);

        // commit writes synchronously, and the toggle happens even if the dialog is never shown.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("exitState", !state).commit();

        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yes && onExitListner != null) {
            onExitListner.onExit(state);
        }

        dismiss();
    }

    public static interface IOnExitListner {
        public void onExit(boolean state);
    }

    public IOnExitListner getOnExitListner() {
        return onExitListner;
    }

    public void setOnExitListner(IOnExitListner onExitListner) {
        this.onExitListner = onExitListner;
    }
}
