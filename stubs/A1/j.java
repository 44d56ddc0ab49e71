// Stand-in for an R8 lambda group of the player UI; kind 8 closes the episode list dialog.
package A1;

import android.app.Dialog;
import android.view.View;

import app.dialog.ControllerHolder;

public final class j implements View.OnClickListener {
    public final int kind;
    public final ControllerHolder holder;

    public j(int kind, ControllerHolder holder) {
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
