/*
 * Fills SelectTheAppsHolder's four view fields from the row layout and clears them on unbind,
 * which may be called once per binding.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

public class SelectTheAppsHolder_ViewBinding implements Unbinder {
  private SelectTheAppsHolder target;

  public SelectTheAppsHolder_ViewBinding(SelectTheAppsHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws here, when the row is
    // bound, instead of failing later.
    target.selectTheAppSwitch = Utils.findRequiredViewAsType(source, R.id.selectTheAppSwitch, "field 'selectTheAppSwitch'", Switch.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.selectTheAppContainer, "field 'container'", LinearLayout.class);
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.appTitle, "field 'appTitle'", TextView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.appIcon, "field 'appIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectTheAppsHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTheAppSwitch = null;
    target.container = null;
    target.appTitle = null;
    target.appIcon = null;
  }
}
