package com.pelvavik.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy providers hand the networks only what the host allows, and a location only with two
 * positive coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    @After
    public void tearDown() {
        AdPrivacyHelper.locationAllowed = false;
        AdPrivacyHelper.phoneStateAllowed = false;
        AdPrivacyHelper.location = new double[0];
        AdPrivacyHelper.imei = null;
    }

    @Test
    public void providersFollowTheHostsPermissions() {
        SdkContext.context = RuntimeEnvironment.getApplication();
        AdPrivacyHelper.imei = "860000000000001";
        AdPrivacyHelper.location = new double[]{39.9, 116.4};
        PrivacyConfigImpl gromore = new PrivacyConfigImpl();
        PrivateInfoController jd = new PrivateInfoController();
        assertNull(gromore.getDevImei());
        assertNull(gromore.getTTLocation());
        assertNull(jd.getLocation());

        AdPrivacyHelper.phoneStateAllowed = true;
        AdPrivacyHelper.locationAllowed = true;
        assertEquals("860000000000001", jd.getImei());
        assertEquals(116.4, gromore.getTTLocation().getLongitude(), 0);
        assertEquals(39.9, jd.getLocation().getLatitude(), 0);

        AdPrivacyHelper.location = new double[]{0, 116.4};
        assertNull(gromore.getTTLocation());
        assertNull(jd.getLocation());
    }
}
