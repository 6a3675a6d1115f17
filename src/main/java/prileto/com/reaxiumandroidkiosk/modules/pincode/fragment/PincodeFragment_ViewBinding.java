/*
 * Connects PincodeFragment to its layout and undoes that link. The constructor looks up each view
 * by id in the source view and stores it in the fragment's fields. It also gives the delete
 * button, the exit button and the ten digit buttons each a listener that calls deletePin,
 * cancelPinCode or pinButtonHandler, and keeps every clicked view in a field of its own. unbind
 * clears the fragment's fields, detaches every listener and drops the stored views. It works once:
 * the first call sets target to null, and a second call throws.
 */
package prileto.com.reaxiumandroidkiosk.modules.pincode.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prileto.com.reaxiumandroidkiosk.R;

public class PincodeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; while null it marks the bindings as cleared.
   */
  private PincodeFragment target;

  /**
   * Holds the delete button, so unbind can remove its listener.
   */
  private View view2131230837;

  /**
   * Holds the exit button, for the same reason.
   */
  private View view2131230838;

  /**
   * This field and the nine below hold button0 through button9 in order, up to view2131230836 for
   * button9.
   */
  private View view2131230827;

  private View view2131230828;

  private View view2131230829;

  private View view2131230830;

  private View view2131230831;

  private View view2131230832;

  private View view2131230833;

  private View view2131230834;

  private View view2131230835;

  private View view2131230836;

  public PincodeFragment_ViewBinding(final PincodeFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error ButterKnife raises when the view is missing or
    // has another type.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.statusMessage, "field 'statusView'", TextView.class);
    target.pinBox0 = Utils.findRequiredViewAsType(source, R.id.pinBox0, "field 'pinBox0'", TextView.class);
    target.pinBox1 = Utils.findRequiredViewAsType(source, R.id.pinBox1, "field 'pinBox1'", TextView.class);
    target.pinBox2 = Utils.findRequiredViewAsType(source, R.id.pinBox2, "field 'pinBox2'", TextView.class);
    target.pinBox3 = Utils.findRequiredViewAsType(source, R.id.pinBox3, "field 'pinBox3'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.buttonDeleteBack, "field 'buttonDelete' and method 'deletePin'");
    // castView checks that the view found is an ImageView before it is assigned.
    target.buttonDelete = Utils.castView(view, R.id.buttonDeleteBack, "field 'buttonDelete'", ImageView.class);
    view2131230837 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes before the previous one has
    // been handled, so a fast double tap does not delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deletePin();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonExit, "field 'buttonExit' and method 'cancelPinCode'");
    target.buttonExit = Utils.castView(view, R.id.buttonExit, "field 'buttonExit'", LinearLayout.class);
    view2131230838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPinCode();
      }
    });
    // The digit buttons have no field in the fragment; only their listener is bound, and the view
    // is stored just for unbind.
    view = Utils.findRequiredView(source, R.id.button0, "method 'pinButtonHandler'");
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into a Button, since pinButtonHandler reads its text,
        // and throws if the view is of another type.
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'pinButtonHandler'");
    view2131230828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'pinButtonHandler'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'pinButtonHandler'");
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button4, "method 'pinButtonHandler'");
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button5, "method 'pinButtonHandler'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button6, "method 'pinButtonHandler'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button7, "method 'pinButtonHandler'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button8, "method 'pinButtonHandler'");
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button9, "method 'pinButtonHandler'");
    view2131230836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pinButtonHandler(Utils.castParam(p0, "doClick", 0, "pinButtonHandler", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    PincodeFragment target = this.target;
    // A second call, or a call after a failed cleanup, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails the check above.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views that belong to a layout no longer
    // in use.
    target.statusView = null;
    target.pinBox0 = null;
    target.pinBox1 = null;
    target.pinBox2 = null;
    target.pinBox3 = null;
    target.buttonDelete = null;
    target.buttonExit = null;

    // Each listener captures target, so removing it cuts the link from the view back to the
    // fragment before the view reference is dropped.
    view2131230837.setOnClickListener(null);
    view2131230837 = null;
    view2131230838.setOnClickListener(null);
    view2131230838 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230828.setOnClickListener(null);
    view2131230828 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230836.setOnClickListener(null);
    view2131230836 = null;
  }
}
