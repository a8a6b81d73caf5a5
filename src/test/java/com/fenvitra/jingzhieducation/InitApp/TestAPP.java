package com.fenvitra.jingzhieducation.InitApp;

import java.lang.reflect.Field;

/**
 * Robolectric uses this instead of APP (class name "Test" + APP): each test gets a new Application, but
 * xUtils keeps the first one in x.Ext and the last click time of @Event in static fields.
 */
public class TestAPP extends APP {

    @Override
    public void onCreate() {
        if (System.getProperty("api.base") == null) {
            // Tests never reach the fixed API host: nothing listens on this local port yet.
            System.setProperty("api.base", "http://127.0.0.1:9/Services/");
        }
        try {
            setStatic(Class.forName("org.xutils.x$Ext"), "app", null);
            setStatic(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
