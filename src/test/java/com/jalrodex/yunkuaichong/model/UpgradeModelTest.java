/*
 * Runs UpgradeModel against a local UpgradeGateway whose latest version is 1.10.0. An older
 * version is offered the upgrade and an equal one is not; after the server stops, the bean is null
 * and the callback gets false.
 */
package com.jalrodex.yunkuaichong.model;

import com.jalrodex.yunkuaichong.model.bean.UpgradeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import gateway.UpgradeGateway;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UpgradeModelTest {
    private final AtomicReference<Boolean> completed = new AtomicReference<>();

    /**
     * Clears the last result so the loop waits for this call, then polls up to 10 s, idling the
     * main looper so posted callbacks run.
     */
    private UpgradeBean check(String version) throws InterruptedException {
        completed.set(null);
        UpgradeModel model = new UpgradeModel(completed::set);
        model.doCheckUpgrade(version);
        for (int i = 0; i < 1000 && completed.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return model.getBean();
    }

    @Test
    public void checksForAnUpgradeAtTheGateway() throws Exception {
        UpgradeGateway gateway = new UpgradeGateway("1.10.0");
        // BASE_URL starts as an https address and is a mutable static, repointed here to the local
        // server.
        assertTrue(BaseModel.BASE_URL.startsWith("https://"));
        BaseModel.BASE_URL = gateway.getBaseUrl();

        UpgradeBean older = check("1.9.2");
        assertTrue(completed.get());
        assertEquals(0, older.getCode());
        assertTrue(older.isNeedUpgrade());
        assertEquals("1.10.0", older.getVersionNo());
        assertTrue(older.getDownloadUrl().endsWith("1.10.0.apk"));
        assertFalse(check("1.10.0").isNeedUpgrade());
        assertTrue(completed.get());

        gateway.stop();
        assertNull(check("1.9.2"));
        assertFalse(completed.get());
    }
}
