package com.norrinix;

import static org.junit.Assert.assertEquals;

import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.wrapper.HWSDKWrapper;
import com.norrinix.wrapper.RequestSDKWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestContextTest extends AdRequestTestBase {

    @Test
    public void aLoadAfterTheTimeOutIsReportedAsTimeOutOnly() {
        RequestSDKWrapper wrapper = AdRequestContext.createWrapper(activity, HWSDKWrapper.class, null);
        AdRequestConfig config = new AdRequestConfig("hw-native", "original_adv", new NativePolicy(null));
        config.setTimeout(50);
        request(wrapper, config);
        idle(1000);
        assertEquals(1, results.size());
        assertEquals("AD_LOAD_TIMEOUT", results.get(0).getReason());
    }

    @Test
    public void policyMissingFromSupperPolicyIsReported() {
        RequestSDKWrapper wrapper = AdRequestContext.createWrapper(activity, HWSDKWrapper.class, null);
        request(wrapper, new AdRequestConfig("hw-reward", "video_adv", new SupperPolicy(new NativePolicy(null))));
        assertEquals("POLICY_NOT_FOUND", results.get(0).getReason());
        assertEquals(1, results.size());
    }

    @Test
    public void networkErrorForAnEmptyIdIsReportedWithItsCode() {
        RequestSDKWrapper wrapper = AdRequestContext.createWrapper(activity, HWSDKWrapper.class, null);
        request(wrapper, new AdRequestConfig("", "video_adv", new RewardeVideoPolicy(null)));
        assertEquals("AD_LOAD_FAILED", results.get(0).getReason());
        assertEquals("1", results.get(0).getCode());
    }
}
