/*
 * Holds one Volley request queue for the app. getInstance builds it on the first call from the
 * given context, and later calls return that same instance. addRequest logs each StringRequest and
 * adds it to the queue.
 */
package com.lorsarex.android.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

public class RequestManager
{
    private RequestQueue queue;
    private static RequestManager instance = null;

    private RequestManager(Context context)
    {
        queue = Volley.newRequestQueue(context);
        queue.start(); // start请求队列
    }

    public static RequestManager getInstance(Context context)
    {
        // Once the instance exists, the context passed on any later call is ignored.
        if (instance == null)
        {
            synchronized (RequestManager.class)
            {
                instance = new RequestManager(context);
            }
        }

        return instance;
    }

    public void addRequest(StringRequest request)
    { // 添加请求任务
        Log.i("--------->", request.toString());
        queue.add(request);
    }
}
