/*
 * Adapts a RecyclerView to a list that a subclass supplies, along with the holder and the
 * selection listener; this class sizes the list and binds items from them. Each bind hands the
 * item at its position and the listener to the holder's setViewValues.
 */
package prileto.com.reaxiumandroidkiosk.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.holder.T4SSHolder;
import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;

public abstract class T4SSRecyclerViewAdapter<HOLDER extends T4SSHolder, WORKING_OBJECT> extends RecyclerView.Adapter<T4SSHolder> {

    protected abstract HOLDER getHolder(ViewGroup parent, int viewType);

    protected abstract List<WORKING_OBJECT> getWorkingList();

    protected abstract OnItemInHolderSelected getListener();

    @Override
    public T4SSHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T4SSHolder holder, int position) {
        holder.setViewValues(getWorkingList().get(position), getListener());
    }

    @Override
    public int getItemCount() {
        // getWorkingList is called on every count and bind, so a null list throws here.
        return getWorkingList().size();
    }
}
