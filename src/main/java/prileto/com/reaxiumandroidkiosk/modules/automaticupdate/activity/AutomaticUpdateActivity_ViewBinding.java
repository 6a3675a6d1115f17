/*
 * Wires AutomaticUpdateActivity's annotated views and its install click handler by looking them up
 * by id in a root view, and clears them again on unbind.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

public class AutomaticUpdateActivity_ViewBinding implements Unbinder {
    private AutomaticUpdateActivity target;

    private View installApkButton;

    public AutomaticUpdateActivity_ViewBinding(AutomaticUpdateActivity target) {
        // The one-argument form searches the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AutomaticUpdateActivity_ViewBinding(final AutomaticUpdateActivity target,
        View source) {
        this.target = target;

        target.updateMessage = Utils.findRequiredViewAsType(source, R.id.updateMessage, "field 'updateMessage'", TextView.class);
        target.updateIcon = Utils.findRequiredViewAsType(source, R.id.updateIcon, "field 'updateIcon'", ImageView.class);
        // findRequiredView throws if the id is missing, naming the install method in the message.
        View view = Utils.findRequiredView(source, R.id.install_apk_button, "method 'install'");
        installApkButton = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap
        // does not launch the installer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.install();
      }
    });
    }

    @Override
    public void unbind() {
        AutomaticUpdateActivity target = this.target;
        // Calling unbind a second time throws, since target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.updateMessage = null;
        target.updateIcon = null;

        installApkButton.setOnClickListener(null);
        installApkButton = null;

    }
}
