package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

/**
 * Binds the fragment's list view and its back click, and clears both on unbind.
 */
public class ApplicationsForUpdateFragment_ViewBinding implements Unbinder {
  private ApplicationsForUpdateFragment target;

  private View viewImgBack;

  public ApplicationsForUpdateFragment_ViewBinding(final ApplicationsForUpdateFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.allPriletoApps, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationsForUpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
