/*
 * Immutable holder for the sync URL, built through Builder, whose setter rejects null or empty
 * URLs.
 */
package com.telteria.app;

import android.text.TextUtils;

public class TelteriaOptions {

    private String syncUrl;

    private TelteriaOptions(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    public String getSyncUrl() {

        return this.syncUrl;
    }

    public final static class Builder {
        private String syncUrl;

        public final Builder syncUrl(String url) {

            if (TextUtils.isEmpty(url)) {
                throw new RuntimeException("The syncUrl can't be empty ! Please set it");
            }

            this.syncUrl = url;

            return this;
        }


        /**
         * If syncUrl() was never called, the options carry a null URL, which createApp in
         * TelteriaApp rejects.
         */
        public final TelteriaOptions build() {

            return new TelteriaOptions(this.syncUrl);


        }


    }


}
