/*
 * xUtils request parameters for one URI, as HttpUtil's methods take them.
 */
package com.dallavex.rc.utils;

import org.xutils.http.RequestParams;

public class NetParams extends RequestParams {
    public NetParams(String uri) {
        super(uri);
    }
}
