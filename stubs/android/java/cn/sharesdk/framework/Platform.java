// Stand-in for a ShareSDK share platform: share() records the last share, sends nothing.
package cn.sharesdk.framework;

public class Platform {

    /** Name of the platform last shared to and what was shared (read by tests). */
    public static String lastSharedTo;
    public static ShareParams lastShared;

    private final String name;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        lastSharedTo = name;
        lastShared = params;
    }

    public static class ShareParams {
        public int shareType;
        public String text;
        public String address;
        public String title;
        public String titleUrl;
        public String imageUrl;
        public String url;
        public String site;
        public String siteUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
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
    }
}
