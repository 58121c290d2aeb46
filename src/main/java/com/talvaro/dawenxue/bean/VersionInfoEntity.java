/*
 * Response type for an update check. The latest version string sits at the outer level, while the
 * download link is nested inside data.
 */
package com.talvaro.dawenxue.bean;

import com.talvaro.dawenxue.bean.base.BaseEntity;

/**
 * 版本更新：最新版本号和下载地址
 */
public class VersionInfoEntity extends BaseEntity {

    private String version;
    private DataBean data;

    public String getVersion() {
        return version;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String downloadLink;

        public String getDownloadLink() {
            return downloadLink;
        }
    }
}
