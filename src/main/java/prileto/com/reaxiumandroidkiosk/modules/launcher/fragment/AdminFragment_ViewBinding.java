/*
 * Connects an AdminFragment to its inflated layout. The constructor finds the IMEI text and the
 * apps grid and assigns them to the fragment's fields, then finds the three menu buttons and
 * routes each click to onMenuItemMenuClicked through a debouncing listener. unbind may run once;
 * it clears the fragment's fields and detaches the click listeners.
 */
package prileto.com.reaxiumandroidkiosk.modules.launcher.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.util.AutoGridLayout;

public class AdminFragment_ViewBinding implements Unbinder {
  private AdminFragment target;

  /**
   * Button references are kept so unbind can remove their listeners.
   */
  private View view7f080188;

  private View view7f080162;

  private View view7f080189;

  public AdminFragment_ViewBinding(final AdminFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent from the source view, so every bound id must
    // exist in the layout.
    target.imeiText = Utils.findRequiredViewAsType(source, R.id.imeitext, "field 'imeiText'", TextView.class);
    target.appsContainer = Utils.findRequiredViewAsType(source, R.id.appsContainer, "field 'appsContainer'", AutoGridLayout.class);
    view = Utils.findRequiredView(source, R.id.show_apps_installed, "method 'onMenuItemMenuClicked'");
    view7f080188 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset has run on the main
    // thread, which keeps rapid taps from opening the PIN screen repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemMenuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registry_in_cloud, "method 'onMenuItemMenuClicked'");
    view7f080162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemMenuClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_prileto_apps, "method 'onMenuItemMenuClicked'");
    view7f080189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuItemMenuClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdminFragment target = this.target;
    // A null target means unbind already ran; a second call fails at once instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imeiText = null;
    target.appsContainer = null;

    view7f080188.setOnClickListener(null);
    view7f080188 = null;
    view7f080162.setOnClickListener(null);
    view7f080162 = null;
    view7f080189.setOnClickListener(null);
    view7f080189 = null;
  }
}
