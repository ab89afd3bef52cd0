/*
 * Checks that MainActivity starts on CordovaPage's origin, that its Cordova config declares
 * MyCustomPlugin with its class name, and that a plugin manager exists. It also checks that the
 * application is MyApp and that the monitor database can be queried. Private CordovaActivity
 * fields are read by reflection through CordovaPage.field.
 */
package com.obtatra.aom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tallevia.trp.monitor.storage.DbUtil;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.PluginEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsAndLoadsTheConfigWithThePlugin() throws Exception {
        CordovaPage page = new CordovaPage();
        assertEquals(CordovaPage.ORIGIN, launchUrl(page));
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(page.activity);
        PluginEntry entry = null;
        // If the service name appeared more than once, the last entry would win.
        for (PluginEntry e : parser.getPluginEntries()) {
            if (e.service.equals("MyCustomPlugin")) entry = e;
        }
        assertNotNull(entry);
        assertEquals("com.example.mycustomplugin.MyCustomPlugin", entry.pluginClass);
        assertNotNull(page.webView().getPluginManager());
        // MyApp started the monitor: its database is open.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertNotNull(DbUtil.INSTANCE.selectBaseInfo());
    }

    /**
     * launchUrl is private in CordovaActivity, so it is read by reflection.
     */
    private static String launchUrl(CordovaPage page) throws Exception {
        return (String) CordovaPage.field(org.apache.cordova.CordovaActivity.class, "launchUrl").get(page.activity);
    }
}
