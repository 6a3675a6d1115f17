package prileto.com.reaxiumandroidkiosk.util;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import prileto.com.reaxiumandroidkiosk.global.GlobalValues;

/**
 * Peticion multipart/form-data: los campos de getParams y los archivos de getByteData
 */
public class MultipartRequest extends Request<NetworkResponse> {

    private final String boundary = "kiosk-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(GlobalValues.TIME_OUT_MILLISECONDS_HEAVY_JOBS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                            + param.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> part : data.entrySet()) {
                    DataPart dataPart = part.getValue();
                    write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + dataPart.getFileName() + "\"\r\nContent-Type: " + dataPart.getType() + "\r\n\r\n");
                    body.write(dataPart.getContent());
                    write(body, "\r\n");
                }
            }
            write(body, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new AuthFailureError(e.getMessage());
        }
        return body.toByteArray();
    }

    private void write(ByteArrayOutputStream body, String text) throws IOException {
        body.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * Archivo a enviar: nombre, contenido y tipo
     */
    public static class DataPart {

        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
