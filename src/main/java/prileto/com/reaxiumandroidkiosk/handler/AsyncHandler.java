/*
 * Routes each Message to one of two callbacks by its what code: SUCCESSFUL_PROCESS goes to
 * handleSuccessful and ERROR_PROCESS goes to handleError. Each receives msg.obj cast to the
 * subclass's type, and messages with any other code are ignored.
 */
package prileto.com.reaxiumandroidkiosk.handler;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncHandler<WORKING_OBJECT> extends Handler {

    public static final int SUCCESSFUL_PROCESS = 1;
    public static final int ERROR_PROCESS = 2;

    public abstract void handleSuccessful(WORKING_OBJECT result);
    public abstract void handleError(WORKING_OBJECT errorResult);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case SUCCESSFUL_PROCESS:
                // The cast is unchecked, so an obj of another type shows up as a
                // ClassCastException inside the subclass's callback.
                handleSuccessful((WORKING_OBJECT) msg.obj);
                break;
            case ERROR_PROCESS:
                handleError((WORKING_OBJECT) msg.obj);
                break;
        }
    }

}
