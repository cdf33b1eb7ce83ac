package com.valdario.host;

import butterknife.internal.DebouncingOnClickListener;

import com.luck.picture.lib.tools.DoubleUtils;
import com.valdario.common.room.base.YJDataBase;
import com.valdario.common.utils.AppManager;
import com.valdario.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;

/**
 * Base of the tests: each test gets a new app (Robolectric) and a server stand-in seeded afresh.
 * The singletons that outlive one app are cleared first: the database bound to the last app's
 * files, the double-tap guard's last tap (which would drop a test's first navigation), and
 * ButterKnife's click guard, which a test that ends before the main looper re-enables it leaves shut.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        clear(YJDataBase.class, "sInstance", null);
        clear(DoubleUtils.class, "lastClickTime", 0L);
        clear(DebouncingOnClickListener.class, "enabled", true);
        // the last test's screens: still subscribed to EventBus and stacked in AppManager
        clear(EventBus.class, "defaultInstance", null);
        clear(AppManager.class, "instance", null);
        // ARouter keeps the application it was first initialised with; a navigation without a
        // context (ARouter...navigation()) must start from this test's application
        clear(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                org.robolectric.RuntimeEnvironment.getApplication());
        // a fresh device too: what the last test's camera, reader, picker and GPS were given
        for (String device : new String[]{"stub.qr.image", "stub.rfid.tags", "stub.pictures", "stub.location"}) {
            System.clearProperty(device);
        }
        server = AppHost.startServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
