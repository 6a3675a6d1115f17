package prileto.com.reaxiumandroidkiosk.modules.smsgateway.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import prileto.com.reaxiumandroidkiosk.modules.smsgateway.controller.SMSGateway;

/**
 * Recibe los SMS entrantes y entrega cada mensaje al SMSGateway
 */
public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            SMSGateway.getInstance(context).sendToPrileTo(message);
        }
    }
}
