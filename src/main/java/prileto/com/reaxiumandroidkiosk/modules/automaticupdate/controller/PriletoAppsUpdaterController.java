/*
 * Fetches the list of latest app versions from the update service and offers a copy of that list
 * read from a local JSON file. Server results are forwarded to the OnServiceResponse listener with
 * code 1 on both success and error. The local list is read synchronously from
 * latest_prileto_apps.json.
 */
package prileto.com.reaxiumandroidkiosk.modules.automaticupdate.controller;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import prileto.com.reaxiumandroidkiosk.bean.ApiResponse;
import prileto.com.reaxiumandroidkiosk.bean.AppBean;
import prileto.com.reaxiumandroidkiosk.bean.PriletoApp;
import prileto.com.reaxiumandroidkiosk.controller.ServiceController;
import prileto.com.reaxiumandroidkiosk.listener.OnApiServiceResponse;
import prileto.com.reaxiumandroidkiosk.listener.OnServiceResponse;
import prileto.com.reaxiumandroidkiosk.util.JsonUtil;
import prileto.com.reaxiumandroidkiosk.util.MyUtil;

public class PriletoAppsUpdaterController extends ServiceController{

    public PriletoAppsUpdaterController(Context context, OnServiceResponse onServiceResponse) {
        super(context, onServiceResponse);
    }

    public void findAppsReadyToUpdateOrInstall() {
        findLatestAppsInServer();
    }

    public List<PriletoApp> getLatestPrileToAppsFromLocal() {
        // The anonymous TypeToken subclass keeps the generic List element type, which Gson needs
        // to build PriletoApp objects instead of maps.
        Type type = new TypeToken<List<PriletoApp>>() {
        }.getType();

        return (List<PriletoApp>) JsonUtil.getObjectFromJSONString(MyUtil.getFileContent(getContext(), "latest_prileto_apps.json"), type);

    }

    private void findLatestAppsInServer() {

        // The body sent is {"PriletoParameters":{"ApplicationsVersion":{}}}, an empty parameter
        // object.
        JSONObject PRILETO_REQUEST = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            JSONObject ApplicationVersion = new JSONObject();
            data.put("ApplicationsVersion", ApplicationVersion);
            PRILETO_REQUEST.put("PriletoParameters", data);
        } catch (Exception ex) {
        }

        Type type = new TypeToken<ApiResponse<PriletoApp>>() {
        }.getType();

        MyUtil.postApiCall(getContext(), "https://cloud.updates.example/manage_server_cloud/ApplicationsVersion/getLatest", PRILETO_REQUEST, new OnApiServiceResponse() {
            @Override
            public void onSuccess(List<AppBean> responseObject) {
                getOnServiceResponse().onSuccess(1, responseObject);
            }

            @Override
            public void onError(String errorMessage) {
                getOnServiceResponse().onError(1, errorMessage);
            }

            @Override
            public void inProgress() {

            }

        }, type, true);

    }

}
