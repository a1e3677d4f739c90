// Stand-in for the Alibaba Cloud OSS Android SDK: signs object URLs against the end point the cloud server hands
// out (in this project, the object store of the cloud replacement server, stubs.cloud.CloudServer).
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSStsTokenCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentials = credentialProvider;
        this.conf = conf;
    }

    public ClientConfiguration getConfiguration() {
        return conf;
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException {
        if (bucketName == null || objectKey == null || credentials.getAccessKeyId() == null) {
            throw new ClientException("bucket, key and credentials are required");
        }
        long expires = System.currentTimeMillis() / 1000 + expiredTimeInSeconds;
        String toSign = "GET\n\n\n" + expires + "\n/" + bucketName + "/" + objectKey;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getSecretKeyId().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            return endpoint + "/" + bucketName + "/" + objectKey + "?Expires=" + expires
                    + "&OSSAccessKeyId=" + URLEncoder.encode(credentials.getAccessKeyId(), "UTF-8")
                    + "&Signature=" + URLEncoder.encode(signature, "UTF-8")
                    + "&security-token=" + URLEncoder.encode(credentials.getSecurityToken(), "UTF-8");
        } catch (Exception e) {
            throw new ClientException("cannot sign: " + e);
        }
    }
}
