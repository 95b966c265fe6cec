package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad request configuration.
 * Part of the Google Mobile Ads stand-in: ad services are not rebuilt here.
 */
public class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    /**
     * This stub keeps only the child-directed tag and test device ids; the SDK's configuration
     * also holds the under-age-of-consent tag and maximum ad content rating.
     */
    private final int mTagForChildDirectedTreatment;
    private final List<String> mTestDeviceIds;

    private RequestConfiguration(int tagForChildDirectedTreatment, List<String> testDeviceIds) {
        mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
        mTestDeviceIds = testDeviceIds;
    }

    public int getTagForChildDirectedTreatment() {
        return mTagForChildDirectedTreatment;
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<>(mTestDeviceIds);
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(mTagForChildDirectedTreatment).setTestDeviceIds(mTestDeviceIds);
    }

    public static class Builder {
        private int mTagForChildDirectedTreatment = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private List<String> mTestDeviceIds = new ArrayList<>();

        public Builder setTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
            mTagForChildDirectedTreatment = tagForChildDirectedTreatment;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            mTestDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(mTagForChildDirectedTreatment, mTestDeviceIds);
        }
    }
}
