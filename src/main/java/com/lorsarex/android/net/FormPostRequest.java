package com.lorsarex.android.net;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.lorsarex.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * form提交请求
 */
public class FormPostRequest extends StringRequest
{
    protected static final String TAG = FormPostRequest.class.getSimpleName();

    Map<String, String> params;

    /**
     * The fixed server address in the callers' urls; the address setting takes its place.
     */
    static final String FIXED_ADDRESS = "203.0.113.10:8080";

    /**
     * The context is used only to read the server address setting (R.string.server_address).
     */
    public FormPostRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        super(Method.POST, url.replace(FIXED_ADDRESS, context.getString(R.string.server_address)), listener, errorListener);
        params = new HashMap<String, String>();
    }

    /**
     * Returns this so several params can be chained; a repeated key replaces the earlier value.
     */
    public FormPostRequest addParam(String key, String value)
    {
        params.put(key, value);

        return this;
    }

    /**
     * Every request carries only this one fixed header, whatever params were added.
     */
    @Override
    public Map<String, String> getHeaders()
    {
        Map<String, String> map;

        map = new HashMap<String, String>();
        map.put("encoding", "UTF-8");

        return map;
    }

    @Override
    protected Map<String, String> getParams()
    {
        return params;
    }

}
