/*
 * Lets PageWebViewClient change the web screen without holding its own view references: both
 * methods act on the activity's package-private top bar and default view.
 */
package com.norsabex.sdk.hksbd.activity;

import android.view.View;

public final class WebContainerViews {

    public final WebContainerActivity activity;

    public WebContainerViews(WebContainerActivity activity) {
        this.activity = activity;
    }

    public final void hideViews() {
        this.activity.topBar.setVisibility(View.GONE);
        this.activity.defaultView.setVisibility(View.GONE);
    }

    public final void showDefaultView() {
        this.activity.defaultView.setVisibility(View.VISIBLE);
    }
}
