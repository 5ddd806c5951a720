/*
 * A one-method contract; each implementer decides how the common dialog is shown.
 */
package app.sdk.base.common.ad.service;

/**
 * The approval module: it shows its common dialog.
 */
public interface AdService {

    void showCommonDialog();
}
