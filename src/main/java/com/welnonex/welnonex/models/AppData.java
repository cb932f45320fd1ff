package com.welnonex.welnonex.models;

/**
 * One app offered in the share sheet: its package name (empty for "More App", which opens the
 * system chooser) and the label shown.
 */
public class AppData {

    private String pkg;

    private String name;

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
