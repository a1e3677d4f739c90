// Stand-in for ShareSDK's one-key share sheet (share SDK, not served): show() hands the title, text, links and
// picture to the phone's own share chooser (ACTION_SEND); a local picture goes through the app's FileProvider.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private final List<String> hiddenPlatforms = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** The phone's chooser lists apps, not platforms: the hidden names are kept and have no effect there. */
    public void addHiddenPlatform(String name) {
        hiddenPlatforms.add(name);
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, titleUrl != null ? titleUrl : url, imageUrl, siteUrl}) {
            if (part != null && body.indexOf(part) < 0) {
                body.append(body.length() > 0 ? "\n" : "").append(part);
            }
        }
        send.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : site);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        send.setType("text/plain");
        Uri picture = imagePath == null ? null : fileUri(context, new File(imagePath));
        if (picture != null) {
            send.putExtra(Intent.EXTRA_STREAM, picture);
            send.setType("image/*");
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, site);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    private static Uri fileUri(Context context, File file) {
        try {
            ProviderInfo[] providers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                if (provider.name.equals(FileProvider.class.getName())) {
                    return FileProvider.getUriForFile(context, provider.authority, file);
                }
            }
        } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
            // the app has no provider for this file: the text goes alone
        }
        return null;
    }
}
