/*
 * Lists the apps available to install or update and, when one is tapped, downloads it and opens
 * the package installer on the result. initValues creates the updater controller, whose success
 * callback fills the adapter, and attaches that adapter to the RecyclerView. onStart then asks the
 * controller for the apps, so it relies on initValues having already created the controller. Each
 * tap builds its own AutomaticUpdateController, shows a progress dialog and starts the download;
 * success hides the dialog and launches the installer, while an error only hides it. Going back
 * swaps in a new AdminFragment.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.fragment;

import android.util.Log;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.Download;
import prileto.com.reaxiumandroidkiosk.bean.PriletoApp;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;
import prileto.com.reaxiumandroidkiosk.listener.OnServiceResponse;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.adapter.PriletoAppsListAdapter;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller.AutomaticUpdateController;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller.PriletoAppsUpdaterController;
import prileto.com.reaxiumandroidkiosk.modules.launcher.activity.AdminActivity;
import prileto.com.reaxiumandroidkiosk.modules.launcher.fragment.AdminFragment;

public class ApplicationsForUpdateFragment extends T4SSMainFragment {

    @BindView(R.id.allPriletoApps)
    protected RecyclerView recyclerView;

    private PriletoAppsListAdapter priletoAppsListAdapter;

    private PriletoAppsUpdaterController priletoAppsUpdaterController;

    private AutomaticUpdateController automaticUpdateController;

    /**
     * Row listener handed to the adapter; only onClick does anything, long clicks and selection
     * changes are ignored.
     */
    private OnItemInHolderSelected onPriletoAppSelected = new OnItemInHolderSelected() {

        @Override
        public void onLongClick(AppBean appBeingDisplayed) {

        }

        @Override
        public void onClick(AppBean appBeingDisplayed) {


            // The cast assumes the adapter only ever passes PriletoApp items; any other AppBean
            // throws ClassCastException here.
            final PriletoApp priletoApp = (PriletoApp) appBeingDisplayed;
            // The field is reassigned on every tap and read back inside onSuccess to launch the
            // installer with the downloaded file.
            automaticUpdateController = new AutomaticUpdateController(getContext(), new OnControllerResponse() {
                @Override
                public void onSuccess(int idTask, AppBean anObject) {
                    switch (idTask) {
                        // Only a finished download is acted on; any other task id is just logged.
                        case AutomaticUpdateController.SUCCESSFUL_DOWNLOAD:
                            hideProgressDialog();
                            final Download response = (Download) anObject;
                            Log.i("MANAGE_SERVER_APP", response.getFileName() + " Downloaded Successfully");
                            automaticUpdateController.launchPackageInstaller(response);
                            break;
                        default:
                            Log.i("MANAGE_SERVER_APP", "Invalid task id for the automatic update controller");

                    }
                }

                @Override
                public void onError(int idTask, AppBean anObject) {
                    Log.i("MANAGE_SERVER_APP", "Error trying to install the app");
                    hideProgressDialog();
                }
            });

            // The dialog shows the version code, so version code 12 gives "Downloading 12".
            showProgressDialog("Downloading " + priletoApp.getVersionCode());
            automaticUpdateController.runTheDownloadProcess(priletoApp.getUrl(), priletoApp.getPackageName(), priletoApp.getVersionCode());

        }

        @Override
        public void onSelected(AppBean appBeingDisplayed, boolean beingSelected) {
        }
    };


    @Override
    public String getMyTag() {
        return ApplicationsForUpdateFragment.class.getName();
    }

    @Override
    public Integer getToolbarTitle() {
        return R.string.prileto_apps_ready_to_install;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is reloaded each time the fragment becomes visible
        // again.
        this.priletoAppsUpdaterController.findAppsReadyToUpdateOrInstall();
    }

    @Override
    protected void initValues() {

        priletoAppsUpdaterController = new PriletoAppsUpdaterController(getActivity(), new OnServiceResponse() {
            @Override
            public void onSuccess(int idTask, Object anObject) {
                // Unchecked cast: the controller must deliver a List of PriletoApp, which replaces
                // the adapter's current list; errors are ignored and leave the list unchanged.
                priletoAppsListAdapter.setWorkingList((List<PriletoApp>) anObject);
            }

            @Override
            public void onError(int idTask, Object anObject) {

            }
        });

        // The success callback above writes to this field, so the adapter has to exist before
        // onStart starts the search.
        priletoAppsListAdapter = new PriletoAppsListAdapter(getActivity(), onPriletoAppSelected);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(priletoAppsListAdapter);


    }

    @Override
    protected Integer getFragmentLayout() {
        return R.layout.prileto_apps_for_install;
    }

    @OnClick(R.id.img_back)
    public void back() {
        onBackPressed();
    }


    /**
     * Always reports the back press as handled; the cast requires the host activity to be an
     * AdminActivity.
     */
    @Override
    public Boolean onBackPressed() {
        ((AdminActivity) requireActivity()).runMyFragment(new AdminFragment(), null);
        return true;
    }

    @Override
    public void clearAllViewComponents() {

    }

    /**
     * Returns false so no key event is consumed by this fragment.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
