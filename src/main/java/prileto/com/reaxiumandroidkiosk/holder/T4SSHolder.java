/*
 * Base RecyclerView row holder that binds its ButterKnife view fields to the row view when
 * constructed. Subclasses' setViewValues then fills those views from one item and wires up the
 * selection listener.
 */
package prileto.com.reaxiumandroidkiosk.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import prileto.com.reaxiumandroidkiosk.listener.OnItemInHolderSelected;

public abstract class T4SSHolder<WORKING_OBJECT> extends RecyclerView.ViewHolder {

    public T4SSHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setViewValues(WORKING_OBJECT workingObject, OnItemInHolderSelected onItemInHolderSelectedListener);
}
