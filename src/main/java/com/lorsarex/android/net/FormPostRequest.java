package com.lorsarex.android.net;

import android.content.Context;

import com.a.a.a.l;
import com.a.a.q;
import com.a.a.r;

import java.util.HashMap;
import java.util.Map;

/**
 * form提交请求
 */
public class FormPostRequest extends l
{
    protected static final String TAG = FormPostRequest.class.getSimpleName();

    Map<String, String> params;

    /**
     * The context is accepted but not kept or used.
     */
    public FormPostRequest(Context context, String url, r<String> listener, q errorListener)
    {
        // 1: POST
        super(1, url, listener, errorListener);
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
    public Map<String, String> g()
    {
        Map<String, String> map;

        map = new HashMap<String, String>();
        map.put("encoding", "UTF-8");

        return map;
    }

    @Override
    protected Map<String, String> l()
    {
        return params;
    }

}
