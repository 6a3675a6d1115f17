/*
 * Starts the PIN check that guards admin actions: askPinCode wraps an action code and an optional
 * AppBean in a SecurityRequest, puts it in a Bundle and has the given activity run a new
 * PincodeFragment with that Bundle.
 */
package prileto.com.reaxiumandroidkiosk.modules.pincode.controller;

import android.content.Context;
import android.os.Bundle;

import prileto.com.reaxiumandroidkiosk.activity.T4SSMainActivity;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.SecurityRequest;
import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.pincode.fragment.PincodeFragment;

public class PinCodeController extends Controller{

    /**
     * Context and response listener go straight to Controller; AdminFragment passes a null
     * listener.
     */
    public PinCodeController(Context context, OnControllerResponse controllerResponse) {
        super(context, controllerResponse);
    }

    /**
     * Opens the PIN screen carrying a SecurityRequest with actionCode and the optional appBean,
     * which may be null; the caller's screen reads it back under GlobalValues.SECURITY_REQUEST.
     */
    public void askPinCode(T4SSMainActivity activity, AppBean appBean, int actionCode){
        Bundle fragmentBundle = new Bundle();
        SecurityRequest securityRequest = new SecurityRequest();
        securityRequest.setCode(actionCode);
        securityRequest.setObject(appBean);
        fragmentBundle.putSerializable(GlobalValues.SECURITY_REQUEST,securityRequest);
        // A new PincodeFragment is created on every call, so each request carries its own
        // arguments.
        activity.runMyFragment(new PincodeFragment(),fragmentBundle);
    }
}
