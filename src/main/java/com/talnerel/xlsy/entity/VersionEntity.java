/*
 * Holds the version reply: a status code and one data object with the version name, version code
 * and download address of the package.
 */
package com.talnerel.xlsy.entity;

// Reply of version_info.
public class VersionEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        /**
         * Kept as a String, so it must be parsed before it can be compared numerically with the
         * installed version code.
         */
        private String version_code;
        private String apk_url;

        public String getVersion() {
            return version;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getApk_url() {
            return apk_url;
        }
    }
}
