/*
 * Shows a four-digit PIN keypad that decides whether a SecurityRequest is approved before the app
 * returns to AdminFragment. initValues hides the toolbar, takes the request from the arguments and
 * builds the box array. After that, each digit click appends to userEntered and fills the next
 * box, and delete removes the last digit. On the fourth digit the entry is compared with the
 * stored admin PIN. A match marks the request approved and hands it to AdminFragment in a new
 * bundle, while the exit button and back both open AdminFragment with no arguments.
 */
package prileto.com.reaxiumandroidkiosk.modules.pincode.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.SecurityRequest;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;

public class PincodeFragment extends T4SSMainFragment {

    /**
     * Must equal the number of pin boxes, because pinBoxArray is indexed by userEntered.length() -
     * 1, which reaches PIN_LENGTH - 1.
     */
    private final int PIN_LENGTH = 4;
    /**
     * Digits typed so far; its length is always the index of the next empty box, from 0 to
     * PIN_LENGTH.
     */
    private String userEntered = "";
    TextView[] pinBoxArray;
    private SecurityRequest securityRequest;

    @BindView(R.id.statusMessage)
    TextView statusView;
    @BindView(R.id.pinBox0)
    TextView pinBox0;
    @BindView(R.id.pinBox1)
    TextView pinBox1;
    @BindView(R.id.pinBox2)
    TextView pinBox2;
    @BindView(R.id.pinBox3)
    TextView pinBox3;
    @BindView(R.id.buttonDeleteBack)
    ImageView buttonDelete;
    @BindView(R.id.buttonExit)
    LinearLayout buttonExit;

    @Override
    public String getMyTag() {
        return PincodeFragment.class.getName();
    }

    @Override
    public void clearAllViewComponents() {

    }

    @Override
    public Integer getToolbarTitle() {
        return R.string.pincode_fragment_title;
    }

    @Override
    protected void initValues() {
        ((AdminActivity)getActivity()).hideToolbar();

        // Without arguments a blank request is created, so the approval branch has an object to
        // mark.
        if(getArguments() != null){
            securityRequest = (SecurityRequest) getArguments().getSerializable(GlobalValues.SECURITY_REQUEST);
        }else{
            securityRequest = new SecurityRequest();
        }

        // The array copies the current pinBox field references, so it has to be built after those
        // fields are bound.
        loadPinBoxArray();
    }

    @Override
    protected Integer getFragmentLayout() {
        return R.layout.pin_entry_view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public Boolean onBackPressed() {
        ((AdminActivity)getActivity()).runMyFragment(new AdminFragment(), null);
        // True reports the back press as handled after switching to AdminFragment.
        return true;
    }

    private void loadPinBoxArray(){
        pinBoxArray = new TextView[]{pinBox0, pinBox1, pinBox2, pinBox3};
    }

    @OnClick(R.id.buttonExit)
    protected void cancelPinCode() {
        ((AdminActivity)getActivity()).runMyFragment(new AdminFragment(), null);
    }

    @OnClick(R.id.buttonDeleteBack)
    protected void deletePin() {
        // An empty entry is ignored; for "12" the string becomes "1" and box 1, the new length, is
        // cleared.
        if (userEntered.length() > 0) {
            userEntered = userEntered.substring(0, userEntered.length() - 1);
            pinBoxArray[userEntered.length()].setText("");
        }
    }

    @OnClick({R.id.button0, R.id.button1, R.id.button2, R.id.button3,
                    R.id.button4, R.id.button5, R.id.button6, R.id.button7,
                    R.id.button8, R.id.button9})
    protected void pinButtonHandler(Button buttonClicked){
        // Presses one to four take this branch; for "123" plus "4" the length hits PIN_LENGTH and
        // the check below runs.
        if (userEntered.length() < PIN_LENGTH) {
            userEntered += buttonClicked.getText();
            // Every filled box shows the same fixed character rather than the digit, so the
            // entered PIN stays hidden.
            pinBoxArray[userEntered.length() - 1].setText("8");
            if (userEntered.length() == PIN_LENGTH) {
                // The PIN is this device's ADMIN_PIN setting; 2018 while none is set.
                String adminPin = ((AdminActivity)getActivity()).getSharedPreferences().getString(GlobalValues.ADMIN_PIN);
                if (userEntered.equals(adminPin.isEmpty() ? "2018" : adminPin)) {
                    statusView.setTextColor(Color.GREEN);
                    statusView.setText(R.string.correct);

                    //We set the request approved
                    securityRequest.setApproved(true);

                    // The approved request goes back under the same key it arrived with, so
                    // AdminFragment can read it the same way.
                    Bundle args = new Bundle();
                    args.putSerializable(GlobalValues.SECURITY_REQUEST,securityRequest);
                    ((AdminActivity)getActivity()).runMyFragment(new AdminFragment(), args);
                } else {
                    // A wrong PIN leaves userEntered full, so the next digit lands in the else
                    // branch that starts a new entry.
                    statusView.setTextColor(Color.RED);
                    statusView.setText(R.string.invalid_pin_code);
                }
            }
        }else{
            // A press after a full entry clears all four boxes and the status text, then starts
            // over with that digit; after a wrong "1234", pressing 5 leaves "5" in box 0.
            pinBoxArray[0].setText("");
            pinBoxArray[1].setText("");
            pinBoxArray[2].setText("");
            pinBoxArray[3].setText("");
            userEntered = "";
            statusView.setText("");
            userEntered += buttonClicked.getText();
            pinBoxArray[userEntered.length() - 1].setText("8");
        }
    }

}
