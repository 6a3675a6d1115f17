package prileto.com.reaxiumandroidkiosk.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.exception.NoMainLayoutException;
import prileto.com.reaxiumandroidkiosk.fragment.T4SSMainFragment;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.util.SharedPreferenceUtil;

/**
 * Base activity: subclasses supply the layout, toolbar id, main fragment and values, and this
 * class wires them up in a fixed order.
 */
public abstract class T4SSMainActivity extends AppCompatActivity {


    protected static final String TAG = "MANAGE_SERVER_APP";
    // Loader del proceso
    protected ProgressDialog mProgressDialog;

    // Referencia al componente de toolbar
    private Toolbar mToolbar;

    // Referencia al textView del componente del toolbar
    private TextView mToolBarTitle;

    // Referencia al ultimo fragmento agregado
    protected T4SSMainFragment fragmentInTheScreen;

    /**
     * Ciclo de vida antes de empezar
     *
     * @param savedInstanceState Instance state bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Validando la implementación del método getMainLayout
            if (getMainLayout() == null) {
                // Thrown inside the try, so a missing layout is logged and the activity finishes
                // instead of crashing.
                throw new NoMainLayoutException(getString(R.string.no_main_layout_exception));
            }
            // Runs before setContentView, so view lookups are not yet possible here.
            runBeforeAddingContent(); // Llamando al método runBeforeAddingContent
            setContentView(getMainLayout()); // Agregando el contentview principal
            configureToolbar(); // Configurando el toolbar
            // Binding must follow setContentView, because ButterKnife looks the views up in the
            // inflated layout.
            initializeButterKnife(); // Inicializando ButterKnife
            // initValues runs after binding and before the progress dialog exists, so it may use
            // bound views but must not show the dialog.
            initValues(); // Inicializando valores del padre
            initializeAppProgressDialog(); // Llamando al método para la inicialización del progress dialog

            // Si hay un contenedor de fragmento principal, corra e agregue el fragmento
            if (getMainFragment() != null) {
                if (getIntent() != null) {
                    // Intent extras become the main fragment's arguments; getExtras may be null,
                    // which leaves the fragment without arguments.
                    runMyFragment(getMainFragment(), getIntent().getExtras());
                } else {
                    runMyFragment(getMainFragment(), null);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, getString(R.string.simple_exception_message), e); // Logueando el mensaje de la excepción
            finish(); // Finalizando la interfaz
        }
    }


    /**
     * Configurando el componente del toolbar
     */
    private void configureToolbar() {
        // A null toolbar id leaves mToolbar and mToolBarTitle null, so setToolBarTitle would then
        // throw.
        if (getMainToolbarId() != null) {
            mToolbar = findViewById(getMainToolbarId());
            setSupportActionBar(mToolbar);
            mToolBarTitle = mToolbar.findViewById(R.id.toolbar_title);
        }
    }

    /**
     * Método principal para la inicialización de Butterknife en la interfaz
     */
    private void initializeButterKnife() {
        ButterKnife.bind(this);
    }

    /**
     * Inicializando el loader del layout
     */
    private void initializeAppProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.progress_dialog_message));
        mProgressDialog.setCancelable(false);
    }


    /**
     * Metodo que escucha el regreso nativo, con el fin de que el ultimo fragmento de la interfaz escuche
     * las instrucciones deseadas
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "Intencion de regreso nativo llamado");
        // Verificando si existen fragmentos
        if (getMainFragment() != null) {
            // Obteniendo el último fragmento
            T4SSMainFragment mLastFragment = getLastFragment();
            if (mLastFragment != null) {
                // Escuchando el onBack press del fragmento
                Boolean mFragmentOnBack = mLastFragment.onBackPressed();
                Log.d(TAG, "Respuesta del onbackpress del fragmento: " + mFragmentOnBack);
                // A true result means the fragment consumed the back press and nothing else
                // happens.
                if (!mFragmentOnBack) {
                    // With one entry left, popping would show an empty container, so the activity
                    // closes instead.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                        finish();
                    } else {
                        super.onBackPressed();
                    }
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * @param mMainFragment Fragmento a mostrar
     */
    public void runMyFragment(T4SSMainFragment mMainFragment, Bundle mBundle) {
        FragmentTransaction mFragmentTransactionTemp = getSupportFragmentManager()
                .beginTransaction();
        // Called before the transaction is committed, while the fragment is not yet attached.
        mMainFragment.setArguments(mBundle);
        // Configurando el titulo del toolbar
        setToolBarTitle(mMainFragment.getToolbarTitle());

        // Colocando la referencia del ultimo fragmento
        fragmentInTheScreen = mMainFragment;

        // Agregando el fragmento al stack
        mFragmentTransactionTemp
                .replace(GlobalValues.FRAGMENT_CONTAINER, mMainFragment)
                .addToBackStack(null)
                .commit();
    }


    /**
     * Método que devuelve el último fragmento agregado al stack
     *
     * @return last fragment
     */
    public T4SSMainFragment getLastFragment() {
        T4SSMainFragment mLastFragment = null;
        FragmentManager mFragmentManagerTemp = getSupportFragmentManager();
        if (mFragmentManagerTemp != null) {
            List<Fragment> mFragmentList = mFragmentManagerTemp.getFragments();
            // Walks from the end so the most recently added non-null fragment wins; the cast
            // throws if any entry is not a T4SSMainFragment.
            for (int i = mFragmentList.size() - 1; i >= 0; i--) {
                mLastFragment = (T4SSMainFragment) mFragmentList.get(i);
                // Obteniendo el ultimo fragmento añadido
                if (mLastFragment != null) {
                    break;
                }
            }
        }
        return mLastFragment;
    }

    /**
     * Inicializa e muestra el ProgressDialog por medio de un mensaje dinamico
     *
     * @param mMessage Mensaje dinamico del progressdialog
     */
    public void showProgressDialog(String mMessage) {
        // The message is set only when the dialog is hidden; use changeProgressDialogMessage while
        // it is showing.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(mMessage);
            // Posted to the UI thread so this may be called from background work.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Showing can fail once the activity is finishing, and that failure is
                        // ignored.
                        mProgressDialog.show();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            });
        }
    }


    /**
     * Se cierra el Progress Dialog de la Appicación
     */
    public void dismissProgressDialog() {
        try {
            // The isShowing check runs on the UI thread, after a show posted before it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // do nothing
        }
    }


    /**
     * Cambia el mensaje del progressdialog
     *
     * @param mMessage mensaje a mostrar dentro del progressdialog
     */
    public void changeProgressDialogMessage(String mMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(mMessage);
        }
    }

    /**
     * Método que retorna la instancia a las preferences utilies
     *
     * @return la instancia de las preferencias
     */
    public SharedPreferenceUtil getSharedPreferences() {
        return SharedPreferenceUtil.getInstance(this);
    }


    /**
     * @return Toolbar
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }


    /**
     * @param mStringId ID del titulo a agregar dentro del toolbar
     */
    public void setToolBarTitle(int mStringId) {
        mToolBarTitle.setText(mStringId);
    }


    /**
     * @param mString Titulo a agregar dentro del toolbar
     */
    public void setToolBarTitle(String mString) {
        mToolBarTitle.setText(mString);
    }

    /**
     * Override del onKeyDown para liberar eventos use cases como por ejemplo, deshabilitar el back nativo
     *
     * @param keyCode Key press code
     * @param event   Key press event
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "Key press: " + keyCode);
        if (getMainFragment() != null) {
            Log.d(TAG, "Fragmento diferente de null");
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is routed through onBackPressed so fragments get a chance to consume it.
                onBackPressed();
                return true;
            }
            // Other keys go to a fresh getMainFragment result, not to the fragment now on screen,
            // unless the subclass returns the same instance.
            return getMainFragment().onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // region métodos Abstractos

    /**
     * Metodo abstracto el cual indica que layout principal del aplicativo
     *
     * @return Id del layout a poner dentro del content view
     */
    protected abstract Integer getMainLayout();

    /**
     * Definición de la función abstracta para correr un método antes del  de agregar un content view en la
     * actividad
     */
    protected abstract void runBeforeAddingContent();

    // endregion

    /**
     * Indicando el id del toolbar principal en la interfaz
     *
     * @return Id del toolbar principal
     */
    protected abstract Integer getMainToolbarId();

    // Fragmento principal que se muestra al crear la actividad
    protected abstract T4SSMainFragment getMainFragment();

    // region Métodos Abstractos Generales

    /**
     * Indicación de los métodos necesarios para que exista la definición de cada uno de los
     * parámetros del aplicativo
     */
    protected abstract void initValues();

}
// endregion
