package prileto.com.reaxiumandroidkiosk.modules.launcher.activity;

import android.content.Intent;
import android.view.View;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.activity.T4SSMainActivity;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;
import prileto.com.reaxiumandroidkiosk.services.DeviceStatusService;

/**
 * Pantalla de administracion: aloja el AdminFragment y los fragmentos que se abren desde el
 */
public class AdminActivity extends T4SSMainActivity {

    @Override
    protected Integer getMainLayout() {
        return R.layout.admin_activity;
    }

    @Override
    protected void runBeforeAddingContent() {

    }

    @Override
    protected Integer getMainToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected T4SSMainFragment getMainFragment() {
        return new AdminFragment();
    }

    /**
     * Una vez configurada la aplicacion, arranca el servicio que guarda la ultima ubicacion
     */
    @Override
    protected void initValues() {
        if (getSharedPreferences().getBoolean(GlobalValues.CONFIGURATION_SET)) {
            startService(new Intent(this, DeviceStatusService.class));
        }
    }

    public void hideToolbar() {
        getToolbar().setVisibility(View.GONE);
    }
}
