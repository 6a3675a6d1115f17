/*
 * Builds the kiosk admin screen. On setup it hides the host toolbar, creates a view controller and
 * a PIN controller, passes any SecurityRequest found in its arguments to the view controller, then
 * fills the grid with launchable applications and shows the device IMEI. The menu buttons never
 * act directly: each opens the PIN screen through PinCodeController with an action code. It casts
 * getActivity() to AdminActivity in several places, so it must be hosted by one.
 */
package prileto.com.reaxiumandroidkiosk.modules.launcher.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.SecurityRequest;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.controller.AdminFragmentViewController;
import prileto.com.reaxiumandroidkiosk.modules.pincode.controller.PinCodeController;
import prileto.com.reaxiumandroidkiosk.util.AutoGridLayout;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class AdminFragment extends T4SSMainFragment{

    @BindView(R.id.imeitext)
    protected TextView imeiText;

    @BindView(R.id.appsContainer)
    protected AutoGridLayout appsContainer;

    /**
     * Created in initValues with a null OnControllerResponse; it loads, shows and deletes
     * applications and processes security requests for this screen.
     */
    private AdminFragmentViewController fragmentController;
    /**
     * Set only when the arguments carry one under GlobalValues.SECURITY_REQUEST; otherwise it
     * stays null.
     */
    private SecurityRequest securityRequest;
    private List<Application> appLauncherList;
    private PinCodeController pinCodeController;

    @Override
    public String getMyTag() {
        return AdminFragment.class.getName();
    }

    @Override
    public Integer getToolbarTitle() {
        return R.string.admin_fragment_title;
    }

    @Override
    protected void initValues() {
        //Escondemos el toolbar
        ((AdminActivity)getActivity()).hideToolbar();

        this.fragmentController = new AdminFragmentViewController((AdminActivity)getActivity(),null);
        this.pinCodeController = new PinCodeController(getActivity(),null);

        // Arguments may be absent or hold no request; in either case only the application list is
        // loaded.
        if(getArguments() != null){
            this.securityRequest = (SecurityRequest)getArguments().getSerializable(GlobalValues.SECURITY_REQUEST);

            if(this.securityRequest != null){
                this.fragmentController.processSecurityRequest(this.securityRequest);
            }
        }

        //trae la lista de aplicaciones y las carga en el screen
        this.reloadAppsOverTheScreen();
    }

    @Override
    protected Integer getFragmentLayout() {
        return R.layout.admin_fragment;
    }

    @Override
    public Boolean onBackPressed() {
        // Returns true for every back press; what that value means is decided by the base fragment
        // and activity.
        return true;
    }

    @Override
    public void clearAllViewComponents() {}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       // Returns false for every key.
       return false;
    }


    @OnClick({R.id.show_apps_installed,R.id.registry_in_cloud,R.id.show_prileto_apps})
    protected void onMenuItemMenuClicked(View view){
        // The tag must be a non-null String, because switching on a null String throws
        // NullPointerException; an unknown tag only logs an error.
        final String tag = (String)view.getTag();
        switch(tag){
            case GlobalValues.APP_INSTALLER:
                // Each menu action only asks for the PIN; the action code travels in the
                // SecurityRequest and is acted on when this fragment gets it back.
                this.pinCodeController.askPinCode((AdminActivity)getActivity(),null, GlobalValues.SHOW_APPS);
                break;
            case GlobalValues.REGISTRY_IN_CLOUD:
                this.pinCodeController.askPinCode((AdminActivity)getActivity(),null, GlobalValues.REGISTER_MY_DEVICE);
                break;
            case GlobalValues.PRILETO_APP_INSTALLER:
                this.pinCodeController.askPinCode((AdminActivity)getActivity(),null, GlobalValues.SHOW_PRILETO_APPS);
                break;
            default:
                Log.e("MANAGE_SERVER_APP","The tag: "+tag+" was not found as a menu");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the launchable list, keeps it in appLauncherList, draws it into appsContainer, then
     * writes the IMEI into imeiText; it runs once per initValues.
     */
    private void reloadAppsOverTheScreen(){
        //get application_to_launch list
        this.appLauncherList = this.fragmentController.getListOfApplicationsReadyToLaunch();
        this.fragmentController.showTheApplications(this.appLauncherList, this.appsContainer);
        this.imeiText.setText(MyUtil.getDeviceIMEINumber(getActivity()));
    }

    /**
     * Only delegates to the view controller; the grid is not reloaded here.
     */
    public void uninstallAndApplication(String packageName){
        //delete the package from the device
        this.fragmentController.deleteApplicationFromDevice(packageName);
    }
}
