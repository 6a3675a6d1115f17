package prileto.com.reaxiumandroidkiosk.modules.commands.controller;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import prileto.com.reaxiumandroidkiosk.R;
import prileto.com.reaxiumandroidkiosk.bean.CommandsReceived;
import prileto.com.reaxiumandroidkiosk.bean.Device;
import prileto.com.reaxiumandroidkiosk.bean.NotificationCommand;
import prileto.com.reaxiumandroidkiosk.controller.Controller;
import prileto.com.reaxiumandroidkiosk.database.commandsreceived.dao.CommandsReceivedDAO;
import prileto.com.reaxiumandroidkiosk.database.device.dao.DeviceDAO;
import prileto.com.reaxiumandroidkiosk.global.GlobalValues;
import prileto.com.reaxiumandroidkiosk.listener.OnControllerResponse;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.ACKCommand;
import prileto.com.reaxiumandroidkiosk.modules.commands.beans.UpdateCommand;
import prileto.com.reaxiumandroidkiosk.util.JsonUtil;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

/**
 * Decides whether an incoming notification command is accepted or rejected, stores type-2
 * commands, and tracks their status through the constants below.
 */
public class CommandsChangesStatusController extends Controller{

    /**
     * Variable to handle the context of the application
     * */
    private Context context;

    /**
     * DAO for received commands
     * */
    private CommandsReceivedDAO commandsReceivedDAO;

    /**
     * Constants for general uses
     */
    public final static int NOT_NOTIFIED_COMMAND = 0;
    public final static int NOTIFIED_COMMAND     = 1;

    /**
     * STATUS CONSTANTS
     * */
    public final static int STATUS_IN_PROGRESS  = 1;
    public final static int STATUS_PROCESSED    = 2;
    public final static int STATUS_ERROR        = 3;
    public final static int STATUS_CLOSE        = 4;
    public final static int STATUS_REJECTED     = 5;


    public CommandsChangesStatusController( Context context, OnControllerResponse controllerResponse ){

        super( context, controllerResponse );

        this.context = context;

        if( this.commandsReceivedDAO == null ){
            this.commandsReceivedDAO = CommandsReceivedDAO.getInstance(context );
        }

    }

    /**
     * Evaluates the command received, sets its status and registers it when required
     * */
    public CommandsReceived evaluateAndRegisterTheCommand( NotificationCommand command, String stringCommand ){

        // The command is built before the registration check, so a bad user id fails even for
        // unregistered devices.
        CommandsReceived commandReceived = transformNotificationToCommand( command, stringCommand );

        // The checks run in order: registered device, then unseen trace id, then no command with
        // the same code still in progress. The first failure sets REJECTED with its reason.
        if( isADeviceRegistered( getContext() ) ) {

            //When the trace id already exist the system should reject the command
            if (IsNonARepeatedTraceId(commandReceived.getTraceId())) {

                //When a similar command a system command is in process should be rejected for the moment
                if (!existASimilarCommandInProcess(commandReceived.getCommandCode())) {

                    commandReceived.setStatus(STATUS_IN_PROGRESS);

                } //if not a similar command is in process

                else {

                    commandReceived.setStatus( STATUS_REJECTED);
                    commandReceived.setCommandMessage(getContext().getString(R.string.rejected_becouse_same_in_progress_found));

                }//else because a same command is in process

            } else {

                commandReceived.setStatus( STATUS_REJECTED);
                commandReceived.setCommandMessage(getContext().getString(R.string.rejected_becouse_same_trace_id_found));

            }//if is a repeated trace id in the system

            //We generate the odjects in database for storageing system issues
            if (isStoreAble(commandReceived)) {
                // Rejected type-2 commands are stored as well. This keeps the trace id on record,
                // so a resend is also rejected as repeated.
                this.commandsReceivedDAO = CommandsReceivedDAO.getInstance(this.context);
                this.commandsReceivedDAO.insertCommandReceived(commandReceived);
            }

            //If the command is from urgence requere ACK inmediatly
            if ( immediateACKNotificationRequired( commandReceived ) ) {
                // The null listener means no callback reaches the caller. The ACK is sent whether
                // the command was accepted or rejected.
                CommandResponseController<ACKCommand> commandResponseController = new CommandResponseController<>(getContext(), null);
                commandResponseController.responseCommand( commandResponseController.generateAnACKCommand(), command.getTraceId(), command.getUserId(), command.getCode() );

            }

        }else{

            commandReceived.setStatus( STATUS_REJECTED );
            commandReceived.setCommandMessage( getContext().getString(R.string.device_not_registered ) );

            ACKCommand ackCommand   = new ACKCommand();
            // "E-001" is also the code used for a mismatched update package.
            ackCommand.setCode( "E-001" );
            ackCommand.setMessage( getContext().getString(R.string.device_not_registered ) );

            CommandResponseController<ACKCommand> commandResponseController = new CommandResponseController<>( getContext(), null );
            commandResponseController.responseCommand( ackCommand, command.getTraceId(), command.getUserId(), command.getCode() );
        }

        return commandReceived;

    }

    private CommandsReceived transformNotificationToCommand( NotificationCommand command, String commandJSON ){

        CommandsReceived commandReceived    = new CommandsReceived();

        commandReceived.setCommandMessage( command.getMessage() );
        commandReceived.setCommandSerialized( commandJSON );
        commandReceived.setTraceId( command.getTraceId() );
        commandReceived.setCommandCode( command.getCode() );

        try {

            // A missing or non-numeric type falls back to COMMAND_TYPE_GET, which is neither stored
            // nor acknowledged immediately.
            commandReceived.setCommandType( Integer.parseInt( command.getCommandTypeId() ) );

        }catch (Exception ex ){
            commandReceived.setCommandType( GlobalValues.COMMAND_TYPE_GET );
            Log.e( "MANAGE_SERVER_APP", "Se esta recibiendo un command type invalido en el sistema" );
        }


        // Long.valueOf throws on a null or non-numeric user id, and this is not caught.
        commandReceived.setUserId( Long.valueOf( command.getUserId() ) );
        commandReceived.setCommandDate( MyUtil.getDateFullFormatted( new Date() ) );
        commandReceived.setCommandNotified( NOT_NOTIFIED_COMMAND );

        return commandReceived;

    }

    /**
     * Marks the last in-progress update command as processed or as failed, depending on whether
     * the installed package matches the one requested
     * */
    public void processAnUpdateCommand( String packageChanged ){

        //Getting the last update command in progress
        String[] columns = { "command_code", "status" };
        String[] values  = { GlobalValues.UPDATE_COMMAND, String.valueOf( STATUS_IN_PROGRESS ) };

        List<CommandsReceived> commandsReceivedList = commandsReceivedDAO.getBySelectedColumns(columns, values, null, null, "_id desc", "1" );

        if( !commandsReceivedList.isEmpty() ){

            CommandsReceived dataCommand = commandsReceivedList.get(0);
            Type notificationType   = new TypeToken<NotificationCommand<UpdateCommand>>(){}.getType();
            // The stored JSON is read back as NotificationCommand<UpdateCommand>, so the command
            // must have been saved from that shape.
            UpdateCommand updateCommand = (UpdateCommand) ((NotificationCommand) JsonUtil.getObjectFromJSONString( dataCommand.getCommandSerialized(), notificationType )).getCommand();

            ACKCommand ackCommand   = new  ACKCommand();

            // packageChanged must not be null. A match marks the row PROCESSED with code "0". Any
            // other package marks it ERROR, and in both cases the ACK JSON is stored as the row's
            // data.
            if( packageChanged.equals( updateCommand.getPackageName() ) ) {

                ackCommand.setCode("0");
                ackCommand.setMessage(getContext().getString(R.string.successful_update_message));
                ackCommand.setResult(updateCommand);

                JSONObject jsonAckCommand = JsonUtil.objectToJSON( getContext(), ackCommand );

                this.commandsReceivedDAO.updateCommandStatusAndData( dataCommand.getTraceId(), STATUS_PROCESSED, jsonAckCommand.toString() );

            }else{

                ackCommand.setCode("E-001");
                ackCommand.setMessage(getContext().getString(R.string.error_update_message_different_package));
                ackCommand.setResult( updateCommand );

                JSONObject jsonAckCommand = JsonUtil.objectToJSON( getContext(), ackCommand );
                this.commandsReceivedDAO.updateCommandStatusAndData( dataCommand.getTraceId(), STATUS_ERROR, jsonAckCommand.toString() );

            }

        }

    }

    /**
     * In this method the system will detect if a similar command is in process of treatment
     * */
    public Boolean existASimilarCommandInProcess( String commandCode ){

        String[] columns = { "command_code", "status" };
        String[] values  = { commandCode, String.valueOf( STATUS_IN_PROGRESS ) };

        Boolean findIt     = false;

        List<CommandsReceived> commandsReceivedList = commandsReceivedDAO.getBySelectedColumns(columns, values, null, null, "_id desc", "1" );

        if( !commandsReceivedList.isEmpty() ){
            findIt = true;
        }

        return findIt;

    }

    /**
     * Method to detect if there is already a traceId in the trannsaction
     * */
    public Boolean IsNonARepeatedTraceId( String traceId ){
        String[] columns = { "trace_id" };
        String[] values  = { traceId };

        Boolean nonRepeatedTraceId     = true;

        List<CommandsReceived> commandsReceivedList = commandsReceivedDAO.getBySelectedColumns(columns, values, null, null, null );

        if( !commandsReceivedList.isEmpty() ){
            nonRepeatedTraceId = false;
        }

        return nonRepeatedTraceId;

    }

    /**
     * This method will help to identify if we have a device registered in the local database.
     * */
    public Boolean isADeviceRegistered( Context context ){

        Boolean theDeviceIsRegistered   = false;

        //Getting the mobile imei
        String device_imei              = MyUtil.getDeviceIMEINumber( context );

        //Getting a connection to our sqlLite
        DeviceDAO deviceDAO          = DeviceDAO.getInstance(context );

        //Looking for the device
        Device finded                   = deviceDAO.findDeviceByImei( device_imei );

        if( finded !=  null ){
            theDeviceIsRegistered   = true;
        }

        return theDeviceIsRegistered;
    }

    /**
     * Defining if the command received should be stored for future use
     * */
    public Boolean isStoreAble( CommandsReceived commandsReceived ){

        Boolean isStoreable     = false;

        // Only COMMAND_TYPE_PUT commands are persisted. immediateACKNotificationRequired uses the
        // same rule, so stored commands and immediately acknowledged ones coincide.
        if( commandsReceived.getCommandType() == GlobalValues.COMMAND_TYPE_PUT ){

            isStoreable     = true;

        }

        return isStoreable;
    }

    /**
     * Defining if this command should be ack inmediatly.
     * */
    public Boolean immediateACKNotificationRequired( CommandsReceived commandsReceived ){

        Boolean isImmediateACKNotificationRequired     = false;

        if( commandsReceived.getCommandType() == GlobalValues.COMMAND_TYPE_PUT ){

            isImmediateACKNotificationRequired     = true;

        }

        return isImmediateACKNotificationRequired;

    }

    /**
     * Method to help recognize the last command done it by name.
     * */
    public CommandsReceived getLastCommandReceivedByName( String commandCode ){

        CommandsReceived commandsReceived   = null;

        String[] columns = { "command_code" };
        String[] values  = { commandCode };

        List<CommandsReceived> commandsReceivedList = commandsReceivedDAO.getBySelectedColumns(columns, values, null, null, "_id desc", "1" );

        if( !commandsReceivedList.isEmpty() ){
            commandsReceived   = commandsReceivedList.get(0);
        }

        return commandsReceived;
    }



}
