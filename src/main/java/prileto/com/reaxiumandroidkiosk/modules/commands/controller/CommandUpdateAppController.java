package prileto.com.reaxiumandroidkiosk.modules.commands.controller;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;

/**
 * Holds the state for an install run with super user. Nothing in this class sets the su fields, so
 * they keep their defaults.
 */
public class CommandUpdateAppController extends Controller {

    /**
     * Define if the device is rooted or not
     */
    private boolean suAvailable = false;

    /**
     * Super user version that define standard implementation between systems
     */
    private String suVersion = null;

    /**
     * The internal version that define stantar implementation between systems
     */
    private String suVersionInternal = null;

    /**
     * The result of the execution on super user
     */
    private List<String> suResult = null;

    /**
     * Default constructor
     * @param context
     * @param controllerResponse
     */
    public CommandUpdateAppController( Context context, OnControllerResponse controllerResponse ) {
        super( context, controllerResponse );

    }

    /**
     * Calling installer
     * @param fileToInstall
     */
    public void executeInstall( String fileToInstall ){

        //Initialize the command line to be executed on super user

        String commandLineToInstall = "adb install -r "+fileToInstall;

        // The command line is handed to an AsyncTask, so this returns before the task runs. The
        // string is never executed in the task.
        new StartInstallation().execute(commandLineToInstall );

    }

    /**
     * Implementation of super use with AsyncTask class
     */
    private class StartInstallation extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * With suAvailable false, this only logs and returns.
         */
        @Override
        protected Void doInBackground(String... strings) {

            //We check if we have root
            if (!suAvailable) {
                Log.e( "MANAGE_SERVER_APP", "Su not supported" );
            }

            return null;
        }

        /**
         * Runs on the UI thread. With the default fields the report reads Root No and versions
         * N/A. Success code 1 is always reported, and a null listener throws here.
         */
        @Override
        protected void onPostExecute( Void resultado ) {

            super.onPostExecute(resultado);

            StringBuilder sb = new StringBuilder();
            sb.append("Root? ").append(suAvailable ? "Yes" : "No").append('\n');
            sb.append("Version: ").append(suVersion == null ? "N/A" : suVersion).append('\n');
            sb.append("Version (internal): ").append(suVersionInternal == null ? "N/A" : suVersionInternal).append('\n');
            sb.append('\n');

            if (suResult != null) {
                for (String line : suResult) {
                    sb.append(line).append('\n');
                }
            }

            Log.i( "MANAGE_SERVER_APP", "Result: " + sb.toString() );

            getControllerResponse().onSuccess( 1, null );

        }
    }





}
