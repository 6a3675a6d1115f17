/*
 * Wires SelectTheAppsFragment to its layout. The constructor finds the RecyclerView and the footer
 * view and routes footer clicks to acceptChanges. unbind clears those references and the click
 * listener, and may be called once per binding.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

public class SelectTheAppsFragment_ViewBinding implements Unbinder {
  private SelectTheAppsFragment target;

  /**
   * Keeps the footer view so unbind can detach the click listener it set.
   */
  private View view7f0800cd;

  public SelectTheAppsFragment_ViewBinding(final SelectTheAppsFragment target, View source) {
    this.target = target;

    View view;
    target.allAppsInDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.allAppsInTheDevice, "field 'allAppsInDeviceRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.footer, "method 'acceptChanges'");
    view7f0800cd = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acceptChanges();
      }
    });
  }

  @Override
  public void unbind() {
    SelectTheAppsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allAppsInDeviceRecyclerView = null;

    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
  }
}
