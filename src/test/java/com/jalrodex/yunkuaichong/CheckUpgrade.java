/*
 * Runs one upgrade check against a local UpgradeGateway and prints the callback result and the
 * bean's fields, asserting nothing.
 */
package com.jalrodex.yunkuaichong;

import com.jalrodex.yunkuaichong.model.BaseModel;
import com.jalrodex.yunkuaichong.model.UpgradeModel;
import com.jalrodex.yunkuaichong.model.bean.UpgradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import gateway.UpgradeGateway;

/** Checks -Dversion for an upgrade at the gateway stand-in, whose latest version is -Dlatest. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpgrade {
    @Test
    public void check() throws Exception {
        UpgradeGateway gateway = new UpgradeGateway(System.getProperty("latest", "2.0.0"));
        // BASE_URL is a mutable static, so it is repointed before the request is made.
        BaseModel.BASE_URL = gateway.getBaseUrl();
        // A one-element array lets the lambda store the result, since captured locals must be
        // effectively final; null means no call yet.
        Boolean[] completed = new Boolean[1];
        UpgradeModel model = new UpgradeModel(isSuccess -> completed[0] = isSuccess);
        model.doCheckUpgrade(System.getProperty("version", "1.0.0"));
        // Waits up to 1000 rounds of 10 ms, about 10 s, idling the Robolectric main looper so a
        // callback posted there can run.
        for (int i = 0; i < 1000 && completed[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        gateway.stop();
        UpgradeBean bean = model.getBean();
        System.out.println("onCompleted: " + completed[0]);
        if (bean != null) {
            System.out.println("code: " + bean.getCode() + ", message: " + bean.getMessage() + ", needUpgrade: "
                    + bean.isNeedUpgrade() + ", versionNo: " + bean.getVersionNo() + ", downloadUrl: " + bean.getDownloadUrl());
        }
    }
}
