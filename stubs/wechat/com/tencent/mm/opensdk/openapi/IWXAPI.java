// Stand-in for the WeChat OpenSDK's IWXAPI (com.tencent.mm.opensdk.openapi), which no registry serves.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat app; 0 when there is none. */
    int getWXAppSupportAPI();

    boolean sendReq(PayReq req);
}
