/*
 * Supplies the app-selection list to the shared RecyclerView adapter base class, which asks this
 * subclass for three things: the rows to show, the listener to pass to each row, and a new holder
 * for each row view. The fragment builds the adapter with its selection listener and then sets the
 * list, so the list must be set before the adapter is attached to a RecyclerView.
 */
package prileto.com.reaxiumandroidkiosk.modules.appselection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.adapter.T4SSRecyclerViewAdapter;
import prileto.com.reaxiumandroidkiosk.bean.Application;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;
import prileto.com.reaxiumandroidkiosk.modules.appselection.holder.SelectTheAppsHolder;

public class SelectTheAppsAdapter extends T4SSRecyclerViewAdapter<SelectTheAppsHolder, Application> {

    private Context context;
    private OnItemInHolderSelected onItemInHolderSelected;
    private List<Application> workingList;

    public SelectTheAppsAdapter(Context context, OnItemInHolderSelected onItemInHolderSelected) {
        super();
        this.context = context;
        this.onItemInHolderSelected = onItemInHolderSelected;
    }

    /**
     * The list is raw-typed and stored as given, so later changes to the caller's list show
     * through here.
     */
    public void setTheWorkingList(List workingList) {
        this.workingList = workingList;
    }

    @Override
    protected List getWorkingList() {
        return this.workingList;
    }

    @Override
    protected OnItemInHolderSelected getListener() {
        return this.onItemInHolderSelected;
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView, not the inflater, adds the row to the
     * parent.
     */
    @Override
    protected SelectTheAppsHolder getHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_an_app_row, parent, false);
        return new SelectTheAppsHolder(view);
    }
}
