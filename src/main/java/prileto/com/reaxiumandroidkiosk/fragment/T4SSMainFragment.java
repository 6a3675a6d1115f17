/*
 * Base for the app's screens. onCreateView inflates the layout a subclass names, binds its
 * ButterKnife fields and only then calls initValues, so initialization code can use the bound
 * views. The progress dialog helpers forward to the hosting T4SSMainActivity. onResume hides the
 * soft keyboard each time the screen comes back.
 */
package prileto.com.reaxiumandroidkiosk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.io.Serializable;

import prileto.com.reaxiumandroidkiosk.activity.T4SSMainActivity;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;
import prileto.com.reaxiumandroidkiosk.util.SharedPreferenceUtil;

public abstract class T4SSMainFragment extends Fragment implements Serializable {

    protected static final String TAG = "MANAGE_SERVER_APP";
    protected static final String _BLANK = "";
    protected static final int _NOTHING = 0;

    protected abstract Integer getFragmentLayout();
    public abstract Boolean onBackPressed();
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
    public abstract void clearAllViewComponents();
    public abstract Integer getToolbarTitle();
    protected abstract void initValues();
    public abstract String getMyTag();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        ButterKnife.bind(this, view);

        initValues();

        return view;
    }

    /**
     * Needs the fragment to be attached to a T4SSMainActivity. With any other host, or with no
     * host, the cast or the call fails.
     */
    public void showProgressDialog(String message){
        ((T4SSMainActivity)getActivity()).showProgressDialog(message);
    }

    public void hideProgressDialog(){
        // Unlike the other dialog helpers, this one catches and prints failures, so a dismiss
        // after the fragment is detached does not crash.
        try{
            ((T4SSMainActivity)getActivity()).dismissProgressDialog();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void changeProgressDialogMessage(String message){
        ((T4SSMainActivity)getActivity()).changeProgressDialogMessage(message);
    }

    public SharedPreferenceUtil getSharedPreferences(){
        return SharedPreferenceUtil.getInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // A failure to hide the keyboard is ignored, so resuming the screen does not stop on it.
        try{
            MyUtil.hideKeyboard(getActivity());
        }catch(Exception e){

        }
    }

}
