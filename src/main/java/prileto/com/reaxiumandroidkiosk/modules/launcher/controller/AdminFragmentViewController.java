package prileto.com.reaxiumandroidkiosk.modules.launcher.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.bean.SecurityRequest;
import prileto.com.reaxiumandroidkiosk.controller.ViewController;
import prileto.com.reaxiumandroidkiosk.database.applications.dao.ApplicationsDAO;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.APPEnvironment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.modules.appselection.fragment.SelectTheAppsFragment;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.fragment.ApplicationsForUpdateFragment;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;
import prileto.com.reaxiumandroidkiosk.modules.pincode.controller.PinCodeController;
import prileto.com.reaxiumandroidkiosk.util.AutoGridLayout;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * Logica de la pantalla de administracion: las aplicaciones del launcher y las acciones aprobadas
 * con el PIN
 */
public class AdminFragmentViewController extends ViewController<AdminActivity, Object> {

    private static final int ICON_SIZE_DP = 48;

    private ApplicationsDAO applicationsDAO;
    private DeviceDAO deviceDAO;
    private PinCodeController pinCodeController;

    public AdminFragmentViewController(AdminActivity context, Object adapter) {
        super(context, adapter);
        this.applicationsDAO = ApplicationsDAO.getInstance(getContext());
        this.deviceDAO = DeviceDAO.getInstance(getContext());
        this.pinCodeController = new PinCodeController(getContext(), null);
    }

    /**
     * Las aplicaciones almacenadas que el PackageManager puede abrir, con su icono
     */
    public List<Application> getListOfApplicationsReadyToLaunch() {
        List<Application> applications = new ArrayList<>();
        for (Application application : applicationsDAO.getAll("name")) {
            Intent launchAble;
            if (application.getLauncherActivity() != null && !application.getLauncherActivity().isEmpty()) {
                launchAble = new Intent(Intent.ACTION_MAIN);
                launchAble.addCategory(Intent.CATEGORY_LAUNCHER);
                launchAble.setClassName(application.getPackageName(), application.getLauncherActivity());
            } else {
                launchAble = getContext().getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            }
            if (launchAble != null && getContext().getPackageManager().resolveActivity(launchAble, 0) != null) {
                application.setLaunchAble(launchAble);
                application.setAppIcon(MyUtil.getApplicationIconByPackageName(getContext(), application.getPackageName()));
                applications.add(application);
            }
        }
        return applications;
    }

    /**
     * Una vista por aplicacion (icono y nombre): un toque la abre y un toque largo pide el PIN para
     * eliminarla
     */
    public void showTheApplications(List<Application> applications, AutoGridLayout appsContainer) {
        int iconSize = (int) (ICON_SIZE_DP * getContext().getResources().getDisplayMetrics().density);
        List<View> views = new ArrayList<>();
        for (final Application application : applications) {
            TextView appView = new TextView(getContext());
            appView.setText(application.getAppName());
            appView.setGravity(Gravity.CENTER_HORIZONTAL);
            appView.setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4);
            Drawable icon = application.getAppIcon();
            if (icon != null) {
                icon.setBounds(0, 0, iconSize, iconSize);
                appView.setCompoundDrawables(null, icon, null, null);
            }
            appView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(application.getLaunchAble());
                }
            });
            appView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    pinCodeController.askPinCode(getContext(), application, GlobalValues.DELETE_AN_APP);
                    return true;
                }
            });
            views.add(appView);
        }
        appsContainer.setViews(views);
    }

    /**
     * Ejecuta la accion de una solicitud aprobada por el PIN
     */
    public void processSecurityRequest(SecurityRequest securityRequest) {
        if (!securityRequest.isApproved()) {
            return;
        }
        switch (securityRequest.getCode()) {
            case GlobalValues.SHOW_APPS:
                getContext().runMyFragment(new SelectTheAppsFragment(), null);
                break;
            case GlobalValues.DELETE_AN_APP:
                Application application = (Application) securityRequest.getObject();
                ((AdminFragment) getContext().getLastFragment()).uninstallAndApplication(application.getPackageName());
                break;
            case GlobalValues.REGISTER_MY_DEVICE:
                registerTheDeviceInTheCloud();
                break;
            case GlobalValues.SHOW_PRILETO_APPS:
                getContext().runMyFragment(new ApplicationsForUpdateFragment(), null);
                break;
            default:
                break;
        }
    }

    public void deleteApplicationFromDevice(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        getContext().startActivity(intent);
    }

    /**
     * Registra este dispositivo en la nube y guarda el id que esta le asigna
     */
    private void registerTheDeviceInTheCloud() {
        final String imei = MyUtil.getDeviceIMEINumber(getContext());
        Device device = deviceDAO.findDeviceByImei(imei);
        MyUtil.postApiCall(getContext(), APPEnvironment.createURL(GlobalValues.REGISTER_DEVICE),
                MyUtil.createGenericRequest(getContext(), GlobalValues.DEVICE_NAMESPACE, device),
                new OnApiServiceResponse() {
                    @Override
                    public void onSuccess(List<AppBean> data) {
                        Device registered = (Device) data.get(0);
                        deviceDAO.setDeviceId(registered.getDeviceId(), imei);
                        MyUtil.showAShortToast(getContext(), "Device registered in the cloud with id " + registered.getDeviceId());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        MyUtil.showAShortToast(getContext(), "The device was not registered: " + errorMessage);
                    }

                    @Override
                    public void inProgress() {
                    }
                }, new TypeToken<ApiResponse<Device>>() {
                }.getType(), true);
    }
}
