/*
 * Supplies the base recycler adapter with a list of app beans, the shared item listener, and one
 * view holder per row inflated from prileto_app_item.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.adapter.T4SSRecyclerViewAdapter;
import prileto.com.reaxiumandroidkiosk.bean.PriletoApp;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;
import prileto.com.reaxiumandroidkiosk.modules.automaticupdate.holder.PriletoAppViewHolder;

/**
 * This handles and displays the items to be showed in the recyclerView
 */

public class PriletoAppsListAdapter extends T4SSRecyclerViewAdapter<PriletoAppViewHolder, PriletoApp> {


    /**
     * Starts empty so the adapter can be shown before any data has loaded.
     */
    private List<PriletoApp> workingList = new ArrayList<>();
    private OnItemInHolderSelected onItemInHolderSelected;
    private Context context;

    public PriletoAppsListAdapter(Context context, OnItemInHolderSelected onItemInHolderSelected) {
        this.context = context;
        this.onItemInHolderSelected = onItemInHolderSelected;
    }

    public void setWorkingList(List<PriletoApp> workingList) {
        // The caller's list is kept by reference, not copied, and notifyDataSetChanged redraws
        // every row.
        this.workingList = workingList;
        notifyDataSetChanged();
    }

    @Override
    protected List<PriletoApp> getWorkingList() {
        return workingList;
    }

    @Override
    protected OnItemInHolderSelected getListener() {
        return onItemInHolderSelected;
    }

    @Override
    protected PriletoAppViewHolder getHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView itself adds the row view; the parent is
        // passed only so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prileto_app_item, parent, false);
        return new PriletoAppViewHolder(view, context);
    }

}
