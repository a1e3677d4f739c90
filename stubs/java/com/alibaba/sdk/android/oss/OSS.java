// Stand-in for the Alibaba Cloud OSS Android SDK: the object-store client the app uses.
package com.alibaba.sdk.android.oss;

public interface OSS {
    /** A URL that reads bucket/key without further credentials until expiredTimeInSeconds from now. */
    String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException;
}
