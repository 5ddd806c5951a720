/*
 * A plain holder for one update package. The URL, status and forced flag are fixed at
 * construction. The single mutable flag, written by setEnabled and read by isVisible, records that
 * the APK is downloaded and ready to install.
 */
package app.update.dialog;

/**
 * 一个更新包: 下载地址, 状态 (0 直接下载 APK; 1 与 2 下载前先经 az 检查, 见 ActionClickListener), 是否强制更新,
 * 以及 APK 是否已下载好可安装 (setEnabled 写入, isVisible 读出).
 */
public class ManifestItem {
    private final String url;
    private final int status;
    private final boolean forced;
    private boolean visible;

    public ManifestItem(String url, int status, boolean forced) {
        this.url = url;
        this.status = status;
        this.forced = forced;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public boolean isForced() {
        return forced;
    }

    /** APK 已下载好 (上次对话框或下载完成时 setEnabled(true)). */
    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.visible = enabled;
    }
}
