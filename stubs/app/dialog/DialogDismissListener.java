// Stand-in for an R8 lambda group of the player UI; kind 8 closes the episode list dialog.
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final ControllerHolder holder;

    public DialogDismissListener(int kind, ControllerHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8 && holder.dialog != null) {
            ((Dialog) holder.dialog).dismiss();
        }
    }
}
