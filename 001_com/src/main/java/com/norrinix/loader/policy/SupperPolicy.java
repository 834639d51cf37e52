package com.norrinix.loader.policy;

import android.util.SparseArray;

/**
 * Several policies, one per type, for a request whose ad type picks the one it needs.
 */
public class SupperPolicy extends AdRequestPolicy {
    private final SparseArray<AdRequestPolicy> policies = new SparseArray<>();

    public SupperPolicy(AdRequestPolicy... requestPolicies) {
        super(6, "SupperPolicy");
        for (AdRequestPolicy policy : requestPolicies) {
            policies.put(policy.getType(), policy);
        }
    }

    /** The policy of the given type, or null. */
    public AdRequestPolicy getRequestPolicy(int type) {
        return policies.get(type);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SupperPolicy[");
        for (int i = 0; i < policies.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(policies.valueAt(i));
        }
        return sb.append("]").toString();
    }
}
