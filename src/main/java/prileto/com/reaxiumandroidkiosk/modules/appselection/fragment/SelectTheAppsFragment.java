/*
 * Shows every launchable app on the device with a switch and saves each toggle at once. When the
 * view is set up, it builds an adapter with its selection listener, a controller that reads
 * installed apps and marks stored ones, and a RecyclerView showing that list. Each toggle in a row
 * calls the listener, which adds the app to the store or removes it through the controller. Back
 * and the footer button both return to AdminFragment; nothing remains to save, since each change
 * is already written.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.fragment;

import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;
import prileto.com.reaxiumandroidkiosk.modules.appselection.adapter.SelectTheAppsAdapter;
import prileto.com.reaxiumandroidkiosk.modules.appselection.controller.SelectTheAppsViewController;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;

public class SelectTheAppsFragment extends T4SSMainFragment {

    @BindView(R.id.allAppsInTheDevice)
    protected RecyclerView allAppsInDeviceRecyclerView;

    private SelectTheAppsViewController fragmentViewController;
    private SelectTheAppsAdapter selectTheAppsAdapter;
    private List<Application> listOfApplications;


    @Override
    public String getMyTag() {
        return SelectTheAppsFragment.class.getName();
    }

    @Override
    protected Integer getFragmentLayout() {
        return R.layout.select_an_app_fragment;
    }

    @Override
    public Integer getToolbarTitle() {
        return R.string.select_app_fragment_title;
    }

    /**
     * Order matters here. The adapter is created before the controller, which takes it. The list
     * is loaded and handed to the adapter before setAdapter, so the first layout has rows to show.
     */
    @Override
    protected void initValues() {
        ((AdminActivity) getActivity()).hideToolbar();
        this.selectTheAppsAdapter = new SelectTheAppsAdapter(this.getActivity(), this.onItemInHolderSelected);
        this.fragmentViewController = new SelectTheAppsViewController((AdminActivity) getActivity(), this.selectTheAppsAdapter);
        this.listOfApplications = this.fragmentViewController.getApplicationsInstalledInTheDevice();
        this.selectTheAppsAdapter.setTheWorkingList(listOfApplications);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
        this.allAppsInDeviceRecyclerView.setLayoutManager(layoutManager);
        this.allAppsInDeviceRecyclerView.setAdapter(this.selectTheAppsAdapter);
    }

    @Override
    public void clearAllViewComponents() {

    }

    /**
     * Returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Replaces this screen with AdminFragment and reports the back press as handled by returning
     * TRUE.
     */
    @Override
    public Boolean onBackPressed() {
        ((AdminActivity)getActivity()).runMyFragment(new AdminFragment(), null);
        return Boolean.TRUE;
    }

    /**
     * Created with the fragment, before initValues runs. It reads fragmentViewController only when
     * a row is toggled, by which time initValues has set it. Taps and long presses are ignored.
     */
    private OnItemInHolderSelected onItemInHolderSelected = new OnItemInHolderSelected() {

        @Override
        public void onLongClick(AppBean bean) {}

        @Override
        public void onClick(AppBean bean) {}

        @Override
        public void onSelected(AppBean bean, boolean isSelected) {
            Application application = (Application) bean;
            if (isSelected) {
                fragmentViewController.addApplicationToTheLauncherScreen(application);
            } else  {
                fragmentViewController.deleteAnApplicationFromTheLauncherScreen(application);
            }
        }
    };

    /**
     * Performs the same navigation as back, since the toggles were stored as they happened.
     */
    @OnClick(R.id.footer)
    public void acceptChanges() {
        ((AdminActivity)getActivity()).runMyFragment(new AdminFragment(), null);
    }
}
