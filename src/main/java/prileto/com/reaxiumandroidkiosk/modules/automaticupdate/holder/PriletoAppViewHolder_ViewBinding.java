/*
 * Binds the six view fields of a PriletoAppViewHolder by id from the row view, and sets them back
 * to null on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type, so
 * the row layout must contain all six ids with matching widget classes. unbind may run once per
 * binding.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

public class PriletoAppViewHolder_ViewBinding implements Unbinder {
    private PriletoAppViewHolder target;

    public PriletoAppViewHolder_ViewBinding(PriletoAppViewHolder target, View source) {
        this.target = target;

        target.priletoAppContainer = Utils.findRequiredViewAsType(source, R.id.priletoAppContainer, "field 'priletoAppContainer'", LinearLayout.class);
        target.applicationLogo = Utils.findRequiredViewAsType(source, R.id.applicationLogo, "field 'applicationLogo'", ImageView.class);
        target.applicationName = Utils.findRequiredViewAsType(source, R.id.applicationName, "field 'applicationName'", TextView.class);
        target.applicationVersion = Utils.findRequiredViewAsType(source, R.id.applicationVersion, "field 'applicationVersion'", TextView.class);
        target.applicationCreationDate = Utils.findRequiredViewAsType(source, R.id.applicationCreationDate, "field 'applicationCreationDate'", TextView.class);
        target.applicationVersionInstalled = Utils.findRequiredViewAsType(source, R.id.applicationVersionInstalled, "field 'applicationVersionInstalled'", TextView.class);
    }

    @Override
    public void unbind() {
        PriletoAppViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails at the check above.
        this.target = null;

        target.priletoAppContainer = null;
        target.applicationLogo = null;
        target.applicationName = null;
        target.applicationVersion = null;
        target.applicationCreationDate = null;
        target.applicationVersionInstalled = null;
    }
}
